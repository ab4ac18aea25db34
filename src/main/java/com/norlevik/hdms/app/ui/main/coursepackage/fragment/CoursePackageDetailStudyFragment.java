/*
 * Builds the study tab of a course package as an expandable list with up to four groups in order:
 * pass checks, courses, certificate and learning records. setCoursePackage does all the work: it
 * sums section progress into the package, rebuilds mDataArray in place, sets the adapter's flags
 * and expands the groups. The adapter is created in initView from onActivityCreated, so
 * setCoursePackage must not be called before then. When the package status counts as not begun,
 * only the course group is built.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageChild;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageFolder;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageSection;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCertHead;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCertItem;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCourseHead;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCourseItem;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCourseSection;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterPassCheckHead;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterPassCheckItem;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterRecordsHead;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterRecordsItem;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageDetailStudyFragment extends BaseFragment {

    /**
     * Handed to the adapter in initView and rebuilt in place by setCoursePackage, so the same list
     * backs every refresh.
     */
    private List<MultiItemEntity> mDataArray = new ArrayList<>();
    private RecyclerView lv;
    private CoursePackageAdapter mAdapter;

    private CoursePackage coursePackage;

    public static CoursePackageDetailStudyFragment newInstance() {
        return new CoursePackageDetailStudyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.coursepackage_detail_study_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {

        lv = view.findViewById(R.id.coursepackage_detail_study_listview);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Override
    protected void initView() {
        mAdapter = new CoursePackageAdapter(mDataArray);

        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mAdapter);
        super.initView();
    }

    public void setCoursePackage(CoursePackage coursePackage) {
        if (coursePackage == null) {
            return;
        }
        this.coursePackage = coursePackage;

        // Totals are summed across all sections and written back into the package object, which
        // the head items below are built from. Example: sections with total/passed of 4/2 and 3/3
        // give 7/5.
        int total = 0;
        int passed = 0;
        // getChildren must not return null here; this loop sits outside the try below.
        for (CoursePackageSection section : coursePackage.getChildren()) {
            total += section.getTotal();
            passed += section.getPassed();
        }

        coursePackage.setTotal(total);
        coursePackage.setPassCount(passed);

        // Clearing first means a second call replaces the groups instead of appending to them.
        mDataArray.clear();
        // view 1 . passChecks
        if (!unBegin() && coursePackage.getPasschecks().size() > 0) {
            CoursePackageAdapterPassCheckHead passCheckHead = new CoursePackageAdapterPassCheckHead(coursePackage);
            // Index of the final check; with three checks this is 2, so only the third gets
            // setLast(true).
            int total1 = coursePackage.getPasschecks().size() - 1;
            int index = 0;
            for (PassCheck check : coursePackage.getPasschecks()) {
                // Package-wide values are copied into every check before it is wrapped, mutating
                // the model objects themselves.
                check.setByHand(coursePackage.isByHand());
                check.setEnd(coursePackage.getEnd());
                check.setTipText(coursePackage.getTipText());
                check.setTip(coursePackage.getTip());
                check.setSugDate(coursePackage.getSugDate());
                check.setLast(index == total1);
                check.setLearnVersionFinished(coursePackage.isLearnVersionFinished());
                CoursePackageAdapterPassCheckItem item = new CoursePackageAdapterPassCheckItem(check);
                passCheckHead.addSubItem(item);
                ++index;
            }
            mDataArray.add(passCheckHead);
        }

        // view 2 . courses
        try {
            // Only the first section's eid and folders decide the layout: eid "0" gives a flat
            // list, any other eid gives one folder row per section.
            if (coursePackage.getChildren().size() > 0) {
                CoursePackageAdapterCourseHead courseHead = new CoursePackageAdapterCourseHead(coursePackage);
                CoursePackageSection section = coursePackage.getChildren().get(0);
                // eid 为 0 时 , 没有目录存在 , 直接获取 children 即可
                if (section.getChildren().size() > 0) {

                    // Flat layout: only the first folder of the first section supplies course
                    // rows, and the section is marked as not a folder.
                    if (section.getEid().equalsIgnoreCase("0")) {
                        CoursePackageAdapterCourseSection courseSection = new CoursePackageAdapterCourseSection(section);
                        courseSection.setFolder(false);

                        if (section.getChildren().size() > 0) {
                            CoursePackageFolder folder = section.getChildren().get(0);
                            for (CoursePackageChild child : folder.getChildren()) {
                                courseSection.addSubItem(new CoursePackageAdapterCourseItem(child));
                            }
                            courseHead.addSubItem(courseSection);
                        }

                    } else {
                        // Folder layout: each section with at least one folder becomes a folder
                        // row filled from its first folder only; sections with no folders are left
                        // out.
                        for (CoursePackageSection section1 : coursePackage.getChildren()) {
                            CoursePackageAdapterCourseSection courseSection = new CoursePackageAdapterCourseSection(section1);
                            courseSection.setFolder(true);
                            if (section1.getChildren().size() > 0) {
                                CoursePackageFolder folder = section1.getChildren().get(0);
                                for (CoursePackageChild child : folder.getChildren()) {
                                    courseSection.addSubItem(new CoursePackageAdapterCourseItem(child));
                                }
                                courseHead.addSubItem(courseSection);
                            }
                        }
                    }
                } else {
                    // When the first section has no folders, eid "0" leaves the course head empty
                    // but still adds it, while other eids build folder rows from the remaining
                    // sections.
                    if (!section.getEid().equalsIgnoreCase("0")) {
                        for (CoursePackageSection section1 : coursePackage.getChildren()) {
                            CoursePackageAdapterCourseSection courseSection = new CoursePackageAdapterCourseSection(section1);
                            courseSection.setFolder(true);
                            if (section1.getChildren().size() > 0) {
                                CoursePackageFolder folder = section1.getChildren().get(0);
                                for (CoursePackageChild child : folder.getChildren()) {
                                    courseSection.addSubItem(new CoursePackageAdapterCourseItem(child));
                                }
                                courseHead.addSubItem(courseSection);
                            }
                        }
                    }
                }
                // The course head is added only after its rows are built, so an exception in the
                // try drops the whole course group while the other groups still build.
                mDataArray.add(courseHead);
            }
        } catch (Exception e) {
            // Errors here are only printed; the method carries on to the certificate and records.
            e.printStackTrace();
        }

        // view 3 . cert
        if (!unBegin()) {
            // Whether or not the certificate has an image URL, one head with a single item is
            // added; the item takes the result's passed flag, so getResult must not be null when a
            // certificate exists.
            if (coursePackage.getCert() != null) {
                if (!TextUtils.isEmpty(coursePackage.getCert().getImgUrl())) {
                    CoursePackageAdapterCertHead head = new CoursePackageAdapterCertHead(coursePackage.getCert());
                    mDataArray.add(head);
                    head.addSubItem(new CoursePackageAdapterCertItem(coursePackage.getCert(), coursePackage.getResult().isPassed()));
                } else {
                    CoursePackageAdapterCertHead head = new CoursePackageAdapterCertHead(coursePackage.getCert());
                    mDataArray.add(head);
                    head.addSubItem(new CoursePackageAdapterCertItem(coursePackage.getCert(), coursePackage.getResult().isPassed()));
                }
            }

            // view 4 . records
            if (coursePackage.getRecords().size() > 0) {
                // The whole records list goes into one item rather than one item per record.
                CoursePackageAdapterRecordsHead recordsHead = new CoursePackageAdapterRecordsHead(coursePackage);
                recordsHead.addSubItem(new CoursePackageAdapterRecordsItem(coursePackage.getRecords()));
                mDataArray.add(recordsHead);
            }
        }

        // setValid and setUnBegin always receive opposite values.
        mAdapter.setEid(coursePackage.getEid());
        mAdapter.setValid(!unBegin());
        mAdapter.setUnBegin(unBegin());
        mAdapter.setPassed(coursePackage.isPassed());

        // Data is refreshed first, then each position from the top is expanded so the groups show
        // their rows.
        mAdapter.notifyDataSetChanged();
        for(int i = 0; i < mDataArray.size(); i++){
            mAdapter.expand(i);
        }
    }

    /**
     * True for status 1, 3, -1, -20 or 4; these statuses hide the pass checks, certificate and
     * records.
     */
    private boolean unBegin() {
        return coursePackage.getStatus() == 1 || coursePackage.getStatus() == 3 || coursePackage.getStatus() == -1 || coursePackage.getStatus() == -20 || coursePackage.getStatus() == 4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
