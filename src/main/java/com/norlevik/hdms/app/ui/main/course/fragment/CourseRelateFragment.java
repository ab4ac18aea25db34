/*
 * Shows store courses related to one course in a non-scrolling grid. Once the activity is created,
 * it restores the course id, wires up the adapter and the item clicks, and fetches the related
 * list through refreshData. A successful fetch replaces mDataList and switches between the grid
 * and the empty view. Tapping an item opens a course package detail screen or a course detail
 * screen, and passes a type that marks local courses.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.center.adapter.CourseCenterAdapter;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseRelateFragment extends BaseFragment{

    private String courseId;
    private CourseCenterAdapter mAdapter;
    private NoScrollGridView courseRelateGridview;
    private LinearLayout emptyLayout;
    /**
     * Shared with the adapter and indexed directly by the clicked grid position.
     */
    private List<Course> mDataList = new ArrayList<>();

    public static CourseRelateFragment newInstance(String courseId){
        CourseRelateFragment fragment = new CourseRelateFragment();
        fragment.courseId = courseId;
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    public CourseRelateFragment() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is restored here, before refreshData sends it to the API.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
        mAdapter = new CourseCenterAdapter(getmActivity(), R.layout.centercourse_item_layout, mDataList);
        // Relies on onCreateView having already run bindView, which sets courseRelateGridview.
        courseRelateGridview.setAdapter(mAdapter);

        courseRelateGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course course = mDataList.get(position);
                // Local courses open the detail screen with type 1. Store courses open with type
                // 2, unless they are a package.
                if(course.isLocal()){
                    Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                    startActivity(intent);
                } else {
                    // Case-insensitive match; a null class name falls through to the course detail
                    // branch.
                    if("CoursePackage".equalsIgnoreCase(course.getClass_name())){
                        Intent intent = new Intent(getmActivity(), CoursePackageDetailActivity.class);
                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", course.getEid());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
                        intent.putExtra("Intent_CourseDetailActivity_Type", 2);
                        startActivity(intent);
                    }
                }
            }
        });

        // Loads the related courses once the list and its click handling are ready.
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.course_relate_layout, null);

        bindView(rootView);
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.course_relate_empty_layout);
        courseRelateGridview = (NoScrollGridView) view.findViewById(R.id.course_relate_gridview);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    protected void refreshData()
    {
        super.refreshData();
        ApiManager.getInstance().getRelateStoreCrouse(courseId, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // On success, the list is replaced as a whole rather than appended.
                if(result.isSuccess()) {
                    List<Course> courses = (List<Course>) result.getObject();
                    mDataList.clear();
                    mDataList.addAll(courses);
                    // When the result is empty, the grid is hidden and the adapter is not
                    // refreshed.
                    if(mDataList.size()<=0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        courseRelateGridview.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        courseRelateGridview.setVisibility(View.VISIBLE);
                        mAdapter.replaceAll(mDataList);
                    }
                } else {
                    // On failure, a network error toast is shown and the previously shown list and
                    // views stay as they were.
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }
}
