/*
 * Builds the rows of a course study list, where each CourseStudy item picks one of eight row
 * layouts through getItemViewType. getView wraps a type-specific section view in a shared card
 * that has a header title and a pass icon. On first inflation the section view is created, added
 * to the card's container, and the holder is stored as the view's tag; on reuse the section view
 * is found again by scanning the container's children. The section is then filled from the single
 * TaskDetail given at construction, using rosterId, the time limit and the node-selection
 * listener, which are set through setters and read on each getView call.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyCourseMenuView;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyEvaView;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyExamDesView;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyExamView;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyMaterialView;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyPasscheckView;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyRecordView;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.CourseStudyScheduleView;
import com.norlevik.hdms.app.ui.main.course.model.CourseStudy;
import com.norlevik.hdms.app.ui.main.course.constant.CourseStudyType;

import java.util.List;

public class CourseStudyAdapter extends BaseAdapter {

    /**
     * Single data source for every row: a row's CourseStudy supplies only its type and header
     * title, and all section content comes from this object.
     */
    private TaskDetail taskDetail;
    private Context mContext;
    private List<CourseStudy> items;

    /**
     * Row view type indexes; they must stay within 0 to getViewTypeCount() - 1 because ListView
     * uses them to pick the recycling pool a convertView comes from.
     */
    private static final int CourseStudy_ItemTYPE_Schedule = 0;
    private static final int CourseStudy_ItemTYPE_Passcheck = 1;
    private static final int CourseStudy_ItemTYPE_Course = 2;
    private static final int CourseStudy_ItemTYPE_ExamDes = 3;
    private static final int CourseStudy_ItemTYPE_Exam = 4;
    private static final int CourseStudy_ItemTYPE_Materials = 5;
    private static final int CourseStudy_ItemTYPE_Eva = 6;
    private static final int CourseStudy_ItemTYPE_Records = 7;

    private LayoutInflater inflater;

    private String rosterId; //用以控制是否有计划报读
    /**
     * Passed unchanged to evaluation rows together with limitHours; both stay false and null until
     * setTimeLimit is called.
     */
    private boolean timeLimit = false;
    private String limitHours;
    private OnSelectedCourseMenuNodeListener onSelectedCourseMenuNodeListener;

    public CourseStudyAdapter(Context context, List<CourseStudy> items, TaskDetail taskDetail) {
        mContext = context;
        this.items = items;
        this.taskDetail = taskDetail;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's default hasStableIds of false keeps ListView from
        // relying on these ids.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of item type constants above, eight, or recycled views of one type
        // could be handed to a row of another type.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // CourseStudy type codes 200..207 map to the item view types 0..7
        switch (items.get(position).getType()) {
            case CourseStudyType.Schedule:
                return CourseStudy_ItemTYPE_Schedule;
            case CourseStudyType.Passcheck:
                return CourseStudy_ItemTYPE_Passcheck;
            case CourseStudyType.Course:
                return CourseStudy_ItemTYPE_Course;
            case CourseStudyType.ExamDes:
                return CourseStudy_ItemTYPE_ExamDes;
            case CourseStudyType.Exam:
                return CourseStudy_ItemTYPE_Exam;
            case CourseStudyType.Materials:
                return CourseStudy_ItemTYPE_Materials;
            case CourseStudyType.Eva:
                return CourseStudy_ItemTYPE_Eva;
            case CourseStudyType.Records:
                return CourseStudy_ItemTYPE_Records;
            default:
                // Unknown codes fall back to BaseAdapter's default of 0, which is the same slot as
                // the schedule type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CourseStudyScheduleView courseStudyScheduleView = null;
        CourseStudyPasscheckView courseStudyPasscheckView = null;
        CourseStudyCourseMenuView courseStudyCourseMenuView = null;
        CourseStudyExamDesView courseStudyExamDesView = null;
        CourseStudyExamView courseStudyExamView = null;
        CourseStudyMaterialView courseStudyMaterialView = null;
        CourseStudyRecordView courseStudyRecordView = null;
        CourseStudyEvaView courseStudyEvaView = null;

        AdapterView adapterView = null;

        // Fetched on every call from the adapter's context rather than once in the constructor.
        inflater = LayoutInflater.from(mContext);

        CourseStudy study = (CourseStudy) getItem(position);
        int type = getItemViewType(position);

        // A new card is inflated only when the list has no recycled view of this row's type to
        // offer.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_study_adapter_bbg_layout, parent, false);
            LinearLayout headerView = (LinearLayout) convertView.findViewById(R.id.course_study_header_layout);
            adapterView = new AdapterView();
            adapterView.container = (LinearLayout) convertView.findViewById(R.id.course_study_adapter_bbg);

            adapterView.headerTextView = (TextView) headerView.findViewById(R.id.header_title_textview);
            adapterView.passedIcon = (ImageView) headerView.findViewById(R.id.header_passed_icon);

            // The header text is written only when the title is non-empty and only at inflation;
            // length() requires getHeaderTitle to return non-null.
            if (study.getHeaderTitle().length() > 0) {
                adapterView.headerTextView.setText(study.getHeaderTitle());
            }

            // Adds only the section view matching this row's type to the card, so a recycled card
            // of that type carries that section class among its children.
            switch (type) {
                case CourseStudy_ItemTYPE_Schedule:
                    courseStudyScheduleView = new CourseStudyScheduleView(mContext);  //课程安排
                    adapterView.container.addView(courseStudyScheduleView);
                    break;
                case CourseStudy_ItemTYPE_Passcheck:
                    courseStudyPasscheckView = new CourseStudyPasscheckView(mContext);
                    adapterView.container.addView(courseStudyPasscheckView);
                    break;
                case CourseStudy_ItemTYPE_Course:
                    courseStudyCourseMenuView = new CourseStudyCourseMenuView(mContext);
                    adapterView.container.addView(courseStudyCourseMenuView);
                    break;
                case CourseStudy_ItemTYPE_ExamDes:
                    courseStudyExamDesView = new CourseStudyExamDesView(mContext);
                    adapterView.container.addView(courseStudyExamDesView);
                    break;
                case CourseStudy_ItemTYPE_Exam:
                    courseStudyExamView = new CourseStudyExamView(mContext);
                    adapterView.container.addView(courseStudyExamView);
                    break;
                case CourseStudy_ItemTYPE_Records:
                    courseStudyRecordView = new CourseStudyRecordView(mContext);
                    adapterView.container.addView(courseStudyRecordView);
                    break;
                case CourseStudy_ItemTYPE_Materials:
                    courseStudyMaterialView = new CourseStudyMaterialView(mContext);
                    adapterView.container.addView(courseStudyMaterialView);
                    break;
                case CourseStudy_ItemTYPE_Eva:
                    courseStudyEvaView = new CourseStudyEvaView(mContext);
                    adapterView.container.addView(courseStudyEvaView);
                    break;
                default:
                    break;
            }

            // Keeping the holder as the tag lets the reuse branch reach the container and header
            // views without findViewById.
            convertView.setTag(adapterView);

        } else {

            // Because convertView comes from the pool of the same view type, the section view
            // added at inflation is found by class here; if none matches, its variable stays null
            // and the fill step below skips that row.
            switch (type) {
                case CourseStudy_ItemTYPE_Schedule:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyScheduleView) {
                            courseStudyScheduleView = (CourseStudyScheduleView) view;
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Passcheck:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyPasscheckView) {
                            courseStudyPasscheckView = (CourseStudyPasscheckView) view;
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Course:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyCourseMenuView) {
                            courseStudyCourseMenuView = (CourseStudyCourseMenuView) view;
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_ExamDes:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyExamDesView) {
                            courseStudyExamDesView = (CourseStudyExamDesView) view;
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Exam:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyExamView) {
                            courseStudyExamView = (CourseStudyExamView) view;
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Records:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyRecordView) {
                            courseStudyRecordView = (CourseStudyRecordView) view;
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Materials:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyMaterialView) {
                            courseStudyMaterialView = (CourseStudyMaterialView) view;
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Eva:
                    adapterView = (AdapterView) convertView.getTag();
                    for (int i = 0; i < adapterView.container.getChildCount(); i++) {
                        View view = adapterView.container.getChildAt(i);
                        if (view instanceof CourseStudyEvaView) {
                            courseStudyEvaView = (CourseStudyEvaView) view;
                        }
                    }
                    break;
                default:
                    // Unknown types only recover the holder, and no section view is looked up.
                    adapterView = (AdapterView) convertView.getTag();
                    break;
            }

        }

        // Without a TaskDetail, rows keep whatever content they had when inflated or recycled.
        if (taskDetail != null) {

            // Hidden for every type first, so a recycled card never keeps a stale pass icon; only
            // the pass-check branch shows it again.
            adapterView.passedIcon.setVisibility(View.GONE);

            switch (type) {
                case CourseStudy_ItemTYPE_Schedule:
                    if (courseStudyScheduleView != null) {
                        courseStudyScheduleView.setTaskDetail(taskDetail);
                    }
                    break;
                case CourseStudy_ItemTYPE_Passcheck:
                    if (courseStudyPasscheckView != null) {
                        // Mutates the first check whose type equals EnoughLearningTimeInRoster,
                        // ignoring case, in place inside taskDetail: it gets the roster time as
                        // finished count and the course master minutes as content count before the
                        // list is handed to the view; break stops at that first match.
                        for (PassCheck check : taskDetail.getPasschecks()) {
                            if (check.getType().equalsIgnoreCase("EnoughLearningTimeInRoster")) {
                                check.setFinished_num(Integer.valueOf(taskDetail.getRoster().getTime()));
                                check.setContent_num(Integer.valueOf(taskDetail.getCourse().getMasterMins()));
                                break;
                            }
                        }
                        boolean hasRoster = false;
                        // Example: a rosterId of "R1" with a valid roster gives true; a null or ""
                        // rosterId gives false whatever the roster state.
                        if (rosterId != null && !rosterId.equalsIgnoreCase("")) {
                            if (taskDetail.getRoster().isValid()) {
                                hasRoster = true;
                            }
                        }
                        courseStudyPasscheckView.setTaskDetail(taskDetail);
                        courseStudyPasscheckView.setData(taskDetail.getPasschecks(), hasRoster);

                        adapterView.passedIcon.setVisibility(View.VISIBLE);
                        // The icon shows passed or not passed purely from the roster's isPassed
                        // flag.
                        if (taskDetail.getRoster().isPassed()) {
                            adapterView.passedIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_course_passed));
                        } else {
                            adapterView.passedIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_course_dispass));
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Course:
                    if (courseStudyCourseMenuView != null) {
                        // The wrapper reads the adapter's listener field when a node is selected,
                        // so a listener set after binding still receives the node position, and a
                        // null one drops the event.
                        courseStudyCourseMenuView.setOnSelectedCourseMenuNodeListener(new CourseStudyCourseMenuView.OnSelectedCourseMenuNodeListener() {
                            @Override
                            public void onSelectedNode(int position) {
                                if (onSelectedCourseMenuNodeListener != null) {
                                    onSelectedCourseMenuNodeListener.onSelectedNode(position);
                                }
                            }
                        });
                    }
                    courseStudyCourseMenuView.setTaskDetail(taskDetail);
                    break;
                case CourseStudy_ItemTYPE_ExamDes:
                    if (courseStudyExamDesView != null) {
                        // Only the first course node's exam is shown; with an empty node list the
                        // section keeps its previous content.
                        if (taskDetail.getCourse().getNodes().size() > 0) {
                            courseStudyExamDesView.setExam(taskDetail.getCourse().getNodes().get(0).getExam());
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Exam:
                    if (courseStudyExamView != null) {
                        if (taskDetail.getCourse().getNodes().size() > 0) {
                            CourseNode courseNode = taskDetail.getCourse().getNodes().get(0);
                            // Passes the first node's exam together with the roster's eid and that
                            // node's test id.
                            courseStudyExamView.setExam(courseNode.getExam(), taskDetail.getRoster().getEid(), courseNode.getTest_id());
                        }
                    }
                    break;
                case CourseStudy_ItemTYPE_Records:
                    if (courseStudyRecordView != null) {
                        courseStudyRecordView.setRecords(taskDetail.getRecords());
                    }
                    break;
                case CourseStudy_ItemTYPE_Materials:
                    if (courseStudyMaterialView != null) {
                        courseStudyMaterialView.setTaskDetail(taskDetail);
                    }
                    break;
                case CourseStudy_ItemTYPE_Eva:
                    if (courseStudyEvaView != null) {
                        courseStudyEvaView.setEva(taskDetail.getEva());
                        // Applies the values last given to setTimeLimit at the time this row is
                        // bound.
                        courseStudyEvaView.setTimeLimit(timeLimit, limitHours);
                    }
                    break;
                default:
                    break;
            }

        }

        return convertView;
    }

    /**
     * None of these setters calls notifyDataSetChanged, so new values reach only rows bound after
     * the call.
     */
    public void setRosterId(String rosterId) {
        this.rosterId = rosterId;
    }

    public void setTimeLimit(boolean timeLimit, String limitHours) {
        this.timeLimit = timeLimit;
        this.limitHours = limitHours;
    }

    public void setOnSelectedCourseMenuNodeListener(OnSelectedCourseMenuNodeListener onSelectedCourseMenuNodeListener) {
        this.onSelectedCourseMenuNodeListener = onSelectedCourseMenuNodeListener;
    }

    /**
     * View holder kept as each card's tag: the container hosting the section view plus the header
     * title and pass icon.
     */
    private class AdapterView {
        LinearLayout container;
        TextView headerTextView;
        ImageView passedIcon;
    }

    /**
     * Receives the position reported by the course menu section when one of its nodes is selected.
     */
    public interface OnSelectedCourseMenuNodeListener {
        void onSelectedNode(int position);
    }

}
