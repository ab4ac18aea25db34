/*
 * Lists the course packages returned for one course and opens a package's detail screen when its
 * row is tapped. The course id comes from newInstance and is read back from the arguments in
 * onActivityCreated. After that, initView wires the adapter and click listener and calls
 * refreshData. refreshData fetches the packages for that id and replaces both mDataArray and the
 * adapter's contents, which keeps a clicked position in step with the list.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.adapter.CoursePackageInCourseAdapter;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;

import java.util.ArrayList;
import java.util.List;

/*
*
* 课程包集合
*
* */

public class CourseCoursePackageFragment extends BaseFragment {

    private ListView listView;
    /**
     * Holds the same items the adapter shows, so a click position indexes the tapped package.
     */
    private List<CoursePackage> mDataArray = new ArrayList<>();
    private CoursePackageInCourseAdapter mAdapter;
    /**
     * Set through newInstance and also kept in arguments, so a fragment recreated by the system
     * reads it back.
     */
    private String courseId;


    /**
     * Keeps courseId both in the field and as the "courseId" argument.
     */
    public static CourseCoursePackageFragment newInstance(String courseId) {
        CourseCoursePackageFragment fragment = new CourseCoursePackageFragment();
        fragment.courseId = courseId;
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_course_package_layout, null);
        bindView(view);
        return view;
    }


    @Override
    protected void bindView(View view) {
        listView = (ListView) view.findViewById(R.id.course_course_package_listview);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Restores courseId from the arguments before initView sends the request.
            courseId = getArguments().getString("courseId");
        }
        initView();

    }

    @Override
    protected void initView() {
        mAdapter = new CoursePackageInCourseAdapter(getmActivity(), R.layout.course_package_in_course_item_layout, mDataArray);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mDataArray, which refreshData refills together with the
                // adapter. Null entries are ignored.
                CoursePackage coursePackage = mDataArray.get(i);
                if (coursePackage != null) {
                    Intent intent = new Intent(getActivity(), CoursePackageDetailActivity.class);
                    // The detail screen gets only the package eid.
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid", coursePackage.getEid());
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(mAdapter);
        // Each onActivityCreated call starts one fetch through initView.
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        ApiManager.getInstance().getCoursePackageListInCourse(courseId, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The response object is cast straight to the package list.
                List<CoursePackage> list = (List<CoursePackage>) netResult.getObject();
                // Clearing before addAll replaces the previous results rather than appending.
                mDataArray.clear();
                mDataArray.addAll(list);
                // The adapter gets the fetched list, the same items now held in mDataArray.
                mAdapter.replaceAll(list);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
