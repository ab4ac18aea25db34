/*
 * Builds one scrolling list for a single plan, made of up to four sections: a description row
 * followed by its courses, then exams, one evaluation, and certificates, each of the last three
 * behind its own title row. getCount lays the sections out one after another and records, for
 * every view type, the span of list positions it covers in map, plus the positions where course
 * group headers go. getItemViewType finds the span that holds a position, and getView subtracts
 * that span's start to get an index into the plan's own list. getCount therefore has to run after
 * every data change and before views are asked for. The certificate buttons call the server, patch
 * the matching certificates in place and call notifyDataSetChanged, which reruns that layout.
 */
package com.norlevik.hdms.app.ui.main.eplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Range;
import com.norlevik.hdms.app.model.eplan.Certificate;
import com.norlevik.hdms.app.model.eplan.DealCourse;
import com.norlevik.hdms.app.model.eplan.EPlan;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EPlanHttpManager;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.CertViewActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Rows are filled straight from the plan object on every getView call. No per-row state is kept
 * here apart from the layout tables that getCount rebuilds.
 */
public class EPlanAdapter extends BaseAdapter {

    /**
     * Used to load resources and to start activities. The certificate apply handlers cast it to
     * BaseActivity to show a progress dialog, so those paths fail with a cast error unless it is
     * one.
     */
    private Context context;
    /**
     * While this is null, getCount reports zero rows and nothing else reads it.
     */
    private EPlan eplan;

    /**
     * Each value is both a key in map and the id returned by getItemViewType. Type 0 is left for
     * positions that no span covers, and getViewTypeCount counts up to HEAD_4, so any new type
     * must stay within that bound.
     */
    private final static int EPLAN_ADATER_TYPE_COURSE = 1;
    private final static int EPLAN_ADATER_TYPE_EXAM = 2;
    private final static int EPLAN_ADATER_TYPE_EVA = 3;
    private final static int EPLAN_ADATER_TYPE_CERT = 4;
    private final static int EPLAN_ADATER_TYPE_HEAD_1 = 5;
    private final static int EPLAN_ADATER_TYPE_HEAD_2 = 6;
    private final static int EPLAN_ADATER_TYPE_HEAD_3 = 7;
    private final static int EPLAN_ADATER_TYPE_HEAD_4 = 8;

    /**
     * Holds list positions, stored as strings, where a course row also shows its group header.
     * Entries line up by index with passedList and totalList.
     */
    private List<String> locationList = new ArrayList<>(); // 标题显示的位置
    private List<String> passedList = new ArrayList<>(); // 已完成数量
    private List<String> totalList = new ArrayList<>(); // 总数
    /**
     * Course groups in display order. Their sizes decide where the group headers fall, so they are
     * expected to follow the same order as the plan's course list.
     */
    private List<DealCourse> dealCourses;

    /**
     * Maps each view type to the start and end positions of its rows. Single rows are stored as
     * Range(n, n), so both ends count as inside the span.
     */
    private Map<Integer, Range> map = new HashMap<>();

    private String savePath = Environment.getExternalStorageDirectory() + "/cobo/cert/";

    /**
     * dealCourses has to be non-null whenever the plan has courses, because getCount calls isEmpty
     * on it.
     */
    public EPlanAdapter(EPlan eplan, Context context, List<DealCourse> dealCourses) {
        this.eplan = eplan;
        this.context = context;
        this.dealCourses = dealCourses;
    }

    /**
     * Only swaps the references. The caller has to call notifyDataSetChanged so that getCount
     * rebuilds map and the header lists before the rows are drawn again.
     */
    public void setEplan(EPlan eplan, List<DealCourse> dealCourses) {
        this.eplan = eplan;
        this.dealCourses = dealCourses;
    }

    /**
     * 四个区间
     * 1. 课程
     * 2. 考试
     * 3. 评估
     * 4. 证书
     */
    @Override
    public int getCount() {
        // Clears and refills all layout state on each call. For example, with 3 courses, 2 exams,
        // an evaluation and 1 certificate the spans are HEAD_1 0, COURSE 1–3, HEAD_2 4, EXAM 5–6,
        // HEAD_3 7, EVA 8, HEAD_4 9, CERT 10, and it returns 11.
        if (eplan == null) return 0;
        locationList.clear();
        passedList.clear();
        totalList.clear();
        map.clear();
        int count = 0;
        // The description row belongs to the course section, so a plan with no courses also gets
        // no description row and the exam title starts at position 0.
        if (!eplan.getCourses().isEmpty()) {
            // 课程描述
            count += 1;
            // 课程
            count += eplan.getCourses().size();
            map.put(EPLAN_ADATER_TYPE_HEAD_1, new Range(0, 0)); // 课程描述
            // Here count is 1 plus the number of courses, so with 3 courses the span is 1 to 3.
            map.put(EPLAN_ADATER_TYPE_COURSE, new Range(1, count - 1)); // 课程
            // 被标题化的课程
            if (!dealCourses.isEmpty()) {
                // Starts at 1 because position 0 is the description row. Each group's header goes
                // on the position of its first course.
                int location = 1; //初始位置
                for (DealCourse dealCourse : dealCourses) {
                    // Stored as a string because getView checks membership with
                    // String.valueOf(position).
                    locationList.add(String.valueOf(location)); //标题的位置
                    passedList.add(String.valueOf(dealCourse.getPassed())); //每一类完成的课程
                    totalList.add(String.valueOf(dealCourse.getCourses().size())); //每一类的课程总数
                    // With groups of 2 and 3 courses, the header positions recorded are 1 and 3.
                    location += dealCourse.getCourses().size(); //标题下一个位置
                }
            }
        }
        // count here is the first free position after the course section, or 0 when there were no
        // courses.
        if (!eplan.getExams().isEmpty()) {
            // 考试标题
            map.put(EPLAN_ADATER_TYPE_HEAD_2, new Range(count, count));
            count += 1;
            // 考试
            map.put(EPLAN_ADATER_TYPE_EXAM, new Range(count, count + eplan.getExams().size() - 1));
            count += eplan.getExams().size();
        }
        // The evaluation is one object rather than a list, so it adds exactly one title row and
        // one item row.
        if (eplan.getEvaluation() != null) {
            // 评估标题
            map.put(EPLAN_ADATER_TYPE_HEAD_3, new Range(count, count));
            count += 1;
            // 评估
            map.put(EPLAN_ADATER_TYPE_EVA, new Range(count, count));
            count += 1;
        }
        if (!eplan.getCertificates().isEmpty()) {
            // 证书标题
            map.put(EPLAN_ADATER_TYPE_HEAD_4, new Range(count, count));
            count += 1;
            // 证书
            map.put(EPLAN_ADATER_TYPE_CERT, new Range(count, count + eplan.getCertificates().size() - 1));
            count += eplan.getCertificates().size();
        }
        // Sections sit end to end with no gaps, so every position from 0 up to count minus 1 falls
        // in exactly one span.
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Relies on map as rebuilt by the latest getCount.
        final int itemViewType = getItemViewType(position);
        // For a position no span covers, the type is 0, neither switch matches, and the view
        // passed in is returned unchanged.
        View v = convertView;
        CourseViewHolder courseViewHolder = null;
        ExamViewHolder examViewHolder = null;
        EvaViewHolder evaViewHolder = null;
        CertViewHolder certViewHolder = null;
        DesViewHolder desViewHolder = null;
        TitleViewHolder titleViewHolder = null;
        // Each known type inflates a new row with the application context and no parent, and tags
        // it with a new holder. The second switch fills that holder, so both switches must list
        // the same types.
        switch (itemViewType) {
            case EPLAN_ADATER_TYPE_COURSE:
                v = View.inflate(StateApplication.getContext(), R.layout.eplan_course_item_layout, null);
                courseViewHolder = new CourseViewHolder(v);
                v.setTag(courseViewHolder);
                break;
            case EPLAN_ADATER_TYPE_EXAM:
                v = View.inflate(StateApplication.getContext(), R.layout.eplan_exam_item_layout, null);
                examViewHolder = new ExamViewHolder(v);
                v.setTag(examViewHolder);
                break;
            case EPLAN_ADATER_TYPE_EVA:
                v = View.inflate(StateApplication.getContext(), R.layout.eplan_eva_item_layout, null);
                evaViewHolder = new EvaViewHolder(v);
                v.setTag(evaViewHolder);
                break;
            case EPLAN_ADATER_TYPE_CERT:
                v = View.inflate(StateApplication.getContext(), R.layout.eplan_cert_item_layout, null);
                certViewHolder = new CertViewHolder(v);
                v.setTag(certViewHolder);
                break;
            case EPLAN_ADATER_TYPE_HEAD_1:
                v = View.inflate(StateApplication.getContext(), R.layout.eplan_des_item_layout, null);
                desViewHolder = new DesViewHolder(v);
                v.setTag(desViewHolder);
                break;
            case EPLAN_ADATER_TYPE_HEAD_2:
            case EPLAN_ADATER_TYPE_HEAD_3:
            case EPLAN_ADATER_TYPE_HEAD_4:
                // The three section title types share one layout and one holder. Only the text set
                // in the second switch differs.
                titleViewHolder = new TitleViewHolder();
                v = View.inflate(StateApplication.getContext(), R.layout.eplan_head_item_layout, null);
                titleViewHolder.titleTextView = (TextView) v.findViewById(R.id.eplan_head_item_text);
                titleViewHolder.titleTopView = v.findViewById(R.id.eplan_head_item_top);
                v.setTag(titleViewHolder);
                break;
        }

        switch (itemViewType) {
            case EPLAN_ADATER_TYPE_COURSE:
                // Turns the list position into an index in the course list. With COURSE starting
                // at 1, position 3 gives course 2.
                final int course_position = position - map.get(EPLAN_ADATER_TYPE_COURSE).getStart();
                // Hidden first, and shown only when this position starts a group.
                courseViewHolder.eplanCourseItemHeadLayout.setVisibility(View.GONE);
                final Course course = eplan.getCourses().get(course_position);
                // With header positions 1 and 3, passed counts 1 and 2, and totals 2 and 3,
                // position 3 finds index 1 and shows the course's group title followed by (2/3).
                if (locationList.contains(String.valueOf(position))) {
                    int index = locationList.indexOf(String.valueOf(position));
                    // The three lists are filled together in getCount, so an index found in
                    // locationList is also valid in the other two.
                    if (index >= 0 && index < passedList.size() && index < totalList.size()) {
                        courseViewHolder.eplanCourseItemHeadLayout.setVisibility(View.VISIBLE);
                        courseViewHolder.eplanCourseItemHeadText.setText(course.getGroup_title() + "(" +passedList.get(index) + "/" +totalList.get(index) + ")");
                    }
                }
                // Statuses 0 and 1 share the not-begun icon. Any value outside 0–4 leaves the icon
                // the layout was inflated with.
                if (course.getStatus() == 0 || course.getStatus() == 1) {
                    courseViewHolder.eplanCourseItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_unbegin));
                } else if (course.getStatus() == 2) {
                    courseViewHolder.eplanCourseItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_ing));
                } else if (course.getStatus() == 3) {
                    courseViewHolder.eplanCourseItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_passed));
                } else if (course.getStatus() == 4) {
                    courseViewHolder.eplanCourseItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_undone));
                }
                // The image, name, time, and score come straight from the course.
                ImageLoaderUtil.sx_displayImage(course.getImage(), courseViewHolder.eplanCourseItemIcon);
                courseViewHolder.eplanCourseItemTitleTextview.setText(course.getName());
                courseViewHolder.eplanCourseItemlearnsTime.setText(course.getMasterMins() + "分钟");
                courseViewHolder.eplanCourseItemScore.setText(StrUtils.formatOneDecimal(course.getScore()));
                // The text shows the score with one decimal, while the widget gets twice the
                // score, so 4.5 passes 9.
                courseViewHolder.eplanCourseItemScoreAsw.setScore(course.getScore() * 2);
                // The whole course row is the click target. It opens course detail with the roster
                // eid and type 3.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_RosterId", course.getRoster().getEid());
                        intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                        context.startActivity(intent);
                    }
                });
                break;
            case EPLAN_ADATER_TYPE_EXAM:
                // Same offset step as the courses: the position minus the EXAM start gives the
                // exam's index.
                final int exam_position = position - map.get(EPLAN_ADATER_TYPE_EXAM).getStart();
                final Exam exam = eplan.getExams().get(exam_position);
                examViewHolder.eplanExamItemTitleTextview.setText(exam.getName());
                ImageLoaderUtil.sx_displayImage(exam.getImgUrl(), examViewHolder.eplanExamItemIcon);
                // Only branches that set this true get a click listener below. Rows left false
                // cannot be opened.
                boolean isClick = false;
                // A count of zero is shown elsewhere as the current count, so these three branches
                // cover an exam with no recorded attempts.
                if (exam.getSize() == 0) {
                    // Outside the valid period, the row shows the entry-check tip and hides the
                    // counts, retake button, and arrow. It is not clickable.
                    if (!exam.isValid()) { // 不在有效期内
                        examViewHolder.eplanExamItemMul.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_unbegin));
                        examViewHolder.eplanExamItemMul.setText("提示:" + exam.getEntryCheck());
                        examViewHolder.eplanExamItemReExam.setVisibility(View.GONE);
                        examViewHolder.eplanExamItemCurExamCount.setVisibility(View.GONE);
                        examViewHolder.eplanExamItemMaxExamCount.setVisibility(View.GONE);
                        examViewHolder.eplanExamItemArrow.setVisibility(View.GONE);
                    } else if (exam.getMax_times() <= 0) { // 无限次
                        examViewHolder.eplanExamItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_unbegin));
                        examViewHolder.eplanExamItemArrow.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemReExam.setVisibility(View.GONE);
                        isClick = true;
                    } else { // 尚未考试
                        examViewHolder.eplanExamItemMul.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemCurExamCount.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemMaxExamCount.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemArrow.setVisibility(View.VISIBLE);

                        examViewHolder.eplanExamItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_unbegin));
                        String score = "";
                        // A highest score of zero is printed as "-". With pass score 60 the line
                        // ends in -/60. Otherwise the highest score goes through
                        // StrUtils.formatTwoDecimals.
                        if (exam.getHighest_score() == 0) {
                            score = "最高得分/要求分数：-/" + exam.getPass_score();
                        } else {
                            score = "最高得分/要求分数：" + StrUtils.formatTwoDecimals(exam.getHighest_score()) + "/" + exam.getPass_score();
                        }
                        examViewHolder.eplanExamItemMul.setText(score);
                        examViewHolder.eplanExamItemCurExamCount.setText("当前次数:" + exam.getSize());
                        examViewHolder.eplanExamItemMaxExamCount.setText("最多考试次数:" + exam.getMax_times());
                        examViewHolder.eplanExamItemReExam.setVisibility(View.GONE);
                        isClick = true;
                    }
                } else {
                    // Reached only for a negative count, since zero took the branch above. The row
                    // keeps its inflated defaults and is not clickable.
                    if (exam.getSize() <= 0) {

                    } else if ((!exam.isPassed()) && (exam.getMax_times() <= 0 || (exam.getMax_times() - exam.getSize()) > 0)) { // 未通过, 有剩余考试次数
                        examViewHolder.eplanExamItemArrow.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemReExam.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_ing));
                        examViewHolder.eplanExamItemMul.setVisibility(View.GONE);
                        examViewHolder.eplanExamItemCurExamCount.setVisibility(View.GONE);
                        examViewHolder.eplanExamItemMaxExamCount.setVisibility(View.GONE);
                        isClick = true;
                    } else if ((!exam.isPassed()) && ((exam.getMax_times() - exam.getSize()) <= 0)) { // 未通过，无剩余考试次数
                        examViewHolder.eplanExamItemMul.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemCurExamCount.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemMaxExamCount.setVisibility(View.VISIBLE);

                        examViewHolder.eplanExamItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_undone));
                        String score = "";
                        if (exam.getHighest_score() == 0) {
                            score = "最高得分/要求分数：-/" + exam.getPass_score();
                        } else {
                            score = "最高得分/要求分数：" + StrUtils.formatTwoDecimals(exam.getHighest_score()) + "/" + exam.getPass_score();
                        }
                        examViewHolder.eplanExamItemMul.setText(score);
                        examViewHolder.eplanExamItemCurExamCount.setText("当前次数:" + exam.getSize());
                        examViewHolder.eplanExamItemMaxExamCount.setText("最多考试次数:" + exam.getMax_times());
                        examViewHolder.eplanExamItemArrow.setVisibility(View.GONE);
                        examViewHolder.eplanExamItemReExam.setVisibility(View.GONE);
                    } else if (exam.isPassed()) { // 已经通过
                        examViewHolder.eplanExamItemMul.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemCurExamCount.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemMaxExamCount.setVisibility(View.VISIBLE);
                        examViewHolder.eplanExamItemArrow.setVisibility(View.VISIBLE);

                        examViewHolder.eplanExamItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_passed));
                        String score = "";
                        if (exam.getHighest_score() == 0) {
                            score = "最高得分/要求分数：-/" + exam.getPass_score();
                        } else {
                            score = "最高得分/要求分数：" + StrUtils.formatTwoDecimals(exam.getHighest_score()) + "/" + exam.getPass_score();
                        }
                        examViewHolder.eplanExamItemMul.setText(score);
                        examViewHolder.eplanExamItemCurExamCount.setText("当前次数:" + exam.getSize());
                        examViewHolder.eplanExamItemMaxExamCount.setText("最多考试次数:" + exam.getMax_times());
                        isClick = true;
                    }
                }
                // The listener goes on the row background, not on the whole item view as with
                // courses.
                if (isClick) {
                    examViewHolder.eplanExamItemBBg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ExamDetailActivity.class);
                            intent.putExtra("Intent_ExamDetailActivity_title", exam.getName());
                            intent.putExtra("Intent_ExamDetailActivity_eid", exam.getEid());
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case EPLAN_ADATER_TYPE_EVA:
                // Non-null here, because the EVA span only exists when getCount found an
                // evaluation.
                final Eva eva = eplan.getEvaluation();
                evaViewHolder.eplanEvaItemTitleTextview.setText(eva.getName());
                // A done evaluation shows its submit time, with dashes turned into slashes, and
                // hides the button.
                if (eva.isDone()) { // 已经通过
                    evaViewHolder.eplanEvaItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_passed));
                    evaViewHolder.eplanEvaItemArrow.setVisibility(View.VISIBLE);
                    evaViewHolder.eplanEvaItemTips.setVisibility(View.VISIBLE);
                    evaViewHolder.eplanEvaItemTips.setText(eva.getSubmitTimee().replace("-", "/"));

                    evaViewHolder.eplanEvaItemEvaBtn.setVisibility(View.GONE);
                } else if (eva.isValid()) { // 可以评估
                    // A valid but not yet done evaluation shows the button and hides the tip and
                    // arrow.
                    evaViewHolder.eplanEvaItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_ing));
                    evaViewHolder.eplanEvaItemEvaBtn.setVisibility(View.VISIBLE);
                    evaViewHolder.eplanEvaItemTips.setVisibility(View.GONE);
                    evaViewHolder.eplanEvaItemArrow.setVisibility(View.GONE);
                } else { // 不可评估
                    evaViewHolder.eplanEvaItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_unbegin));
                    evaViewHolder.eplanEvaItemEvaBtn.setVisibility(View.GONE);
                    evaViewHolder.eplanEvaItemTips.setVisibility(View.VISIBLE);
                    evaViewHolder.eplanEvaItemArrow.setVisibility(View.GONE);
                    evaViewHolder.eplanEvaItemTips.setText("提示：" + eva.getEntryCheck());
                }
                // The background and the button open the same screen, and both check isValid on
                // click. So a done evaluation that is no longer valid does nothing when tapped.
                evaViewHolder.eplanEvaItemBBg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (eva.isValid()) {
                            Intent intent = new Intent(context, EvaDetailActivity.class);
                            intent.putExtra("Intent_EvaDetailActivity_title", eva.getName());
                            intent.putExtra("Intent_EvaDetailActivity_eid", eva.getEid());
                            context.startActivity(intent);
                        }
                    }
                });
                evaViewHolder.eplanEvaItemEvaBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (eva.isValid()) {
                            Intent intent = new Intent(context, EvaDetailActivity.class);
                            intent.putExtra("Intent_EvaDetailActivity_title", eva.getName());
                            intent.putExtra("Intent_EvaDetailActivity_eid", eva.getEid());
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case EPLAN_ADATER_TYPE_CERT:
                // The position minus the CERT start gives the certificate's index.
                final int cert_position = position - map.get(EPLAN_ADATER_TYPE_CERT).getStart();
                final Certificate cert = eplan.getCertificates().get(cert_position);
                certViewHolder.eplanCertItemTitleTextview.setText(cert.getName());
                // The enrollment state of the whole plan decides the certificate rows. Only an
                // enrolled plan shows apply states.
                if (eplan.getEnrollment().isPassed()) { // 已经报名
                    // The status codes are checked before isDone, so a certificate with status 10
                    // or 11 shows that state even if it is marked done.
                    if (cert.getStatus_int() == 10) { // 审批中
                        certViewHolder.eplanCertItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_ing));
                        certViewHolder.eplanCertItemLearnCountIcon.setVisibility(View.VISIBLE);
                        certViewHolder.eplanCertItemLearnCount.setText(cert.getCert_person_size() + "人已申请");
                        certViewHolder.eplanCertItemApplyStatusBtn.setVisibility(View.VISIBLE);
                        certViewHolder.eplanCertItemArrow.setVisibility(View.GONE);
                        certViewHolder.eplanCertItemApplyStatusBtn.setText("审批中");
                    } else if (cert.getStatus_int() == 11) { // 拒绝
                        certViewHolder.eplanCertItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_undone));
                        certViewHolder.eplanCertItemLearnCountIcon.setVisibility(View.GONE);
                        certViewHolder.eplanCertItemLearnCount.setText("提示：申请已经拒绝");
                        certViewHolder.eplanCertItemArrow.setVisibility(View.GONE);
                        certViewHolder.eplanCertItemApplyStatusBtn.setVisibility(View.GONE);
                    } else if (cert.isDone()) { // 已经通过
                        // Done certificates show the applicant count and arrow, and no button.
                        certViewHolder.eplanCertItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_passed));
                        certViewHolder.eplanCertItemLearnCountIcon.setVisibility(View.VISIBLE);
                        certViewHolder.eplanCertItemLearnCount.setText(cert.getCert_person_size() + "人已申请");
                        certViewHolder.eplanCertItemArrow.setVisibility(View.VISIBLE);
                        certViewHolder.eplanCertItemApplyStatusBtn.setVisibility(View.GONE);
                    } else { // 可以申请
                        certViewHolder.eplanCertItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_unbegin));
                        certViewHolder.eplanCertItemLearnCountIcon.setVisibility(View.VISIBLE);
                        certViewHolder.eplanCertItemLearnCount.setText(cert.getCert_person_size() + "人已申请");
                        certViewHolder.eplanCertItemApplyStatusBtn.setText("申 请");
                        certViewHolder.eplanCertItemArrow.setVisibility(View.GONE);
                        certViewHolder.eplanCertItemApplyStatusBtn.setVisibility(View.VISIBLE);
                    }
                } else { // 没有报名
                    // Without enrollment, the entry-check text takes the place of the applicant
                    // count, and no button or arrow shows.
                    certViewHolder.eplanCertItemStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v3_point_unbegin));
                    certViewHolder.eplanCertItemLearnCountIcon.setVisibility(View.GONE);
                    certViewHolder.eplanCertItemLearnCount.setText(cert.getEntryCheck());
                    certViewHolder.eplanCertItemArrow.setVisibility(View.GONE);
                    certViewHolder.eplanCertItemApplyStatusBtn.setVisibility(View.GONE);
                }

                // A background tap opens the certificate image only when it is done and its status
                // is 0. The image path goes through StrUtils.getHostImg first.
                certViewHolder.eplanCertItemBBg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Every other combination, including not enrolled, ignores the tap.
                        if (cert.isDone() && cert.getStatus_int() == 0) {
                            Intent intent = new Intent(context, CertViewActivity.class);
                            intent.putExtra("Intent_CertViewActivity_title", cert.getName());
                            intent.putExtra("Intent_CertViewActivity_imageUrl", StrUtils.getHostImg(cert.getCertImage()));
                            context.startActivity(intent);
                        }
                    }
                });
                // The button reacts to status 10, 0, and 5. Any other status does nothing. With
                // status 0 and done it opens the viewer, and otherwise it sends an apply request.
                certViewHolder.eplanCertItemApplyStatusBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (cert.getStatus_int() == 10) { // 审批中
                            cert.getCp();
                        } else if (cert.getStatus_int() == 0) { // 无状态
                            // Same viewer launch as the background tap, reached here through the
                            // button.
                            if (cert.isDone()) { // 已经通过
                                Intent intent = new Intent(context, CertViewActivity.class);
                                intent.putExtra("Intent_CertViewActivity_title", cert.getName());
                                intent.putExtra("Intent_CertViewActivity_imageUrl", StrUtils.getHostImg(cert.getCertImage()));
                                context.startActivity(intent);
                            } else {
                                // Both apply paths send the same request. They differ in which
                                // fields are copied back: this one copies cp, the other copies
                                // cc_eid and shows a toast.
                                if (cert.isNeed_approval()) { // 需要审批

                                    ((BaseActivity) context).startProgressDialog("", false);
                                    // The dialog is shown just before this call and dismissed
                                    // first thing in the callback, whatever the result.
                                    new EPlanHttpManager().applyCert(cert.getRarule_id(), new IFeedBack() {

                                        @Override
                                        public void feedBack(NetResult netResult) {
                                            ((BaseActivity) context).dismissProgressDialog();
                                            // A failed result changes nothing and shows no message
                                            // here. Only the dialog is closed.
                                            if (netResult.isSuccess()) {
                                                // The server result is cast to Certificate and
                                                // matched to the plan's certificates by eid,
                                                // ignoring case. Every match is updated, not just
                                                // the first.
                                                Certificate applyCert = (Certificate) netResult.getObject();
                                                for (Certificate c : eplan.getCertificates()) {
                                                    // The eid of each plan certificate is read without a
                                                    // null check, so each one needs an eid.
                                                    if (c.getEid().equalsIgnoreCase(applyCert.getEid())) {
                                                        c.setStatus_int(applyCert.getStatus_int());
                                                        c.setDone(applyCert.isDone());
                                                        c.setCp(applyCert.getCp());
                                                    }
                                                }
                                                // This reruns getCount and rebinds the rows, so the
                                                // new status shows straight away.
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });

                                } else { // 无需审批

                                    ((BaseActivity) context).startProgressDialog("", false);
                                    // Same request for a certificate that needs no approval.
                                    // Status, done, and cc_eid are copied back.
                                    new EPlanHttpManager().applyCert(cert.getRarule_id(), new IFeedBack() {

                                        @Override
                                        public void feedBack(NetResult netResult) {
                                            ((BaseActivity) context).dismissProgressDialog();
                                            if (netResult.isSuccess()) {
                                                Certificate applyCert = (Certificate) netResult.getObject();
                                                for (Certificate c : eplan.getCertificates()) {
                                                    if (c.getEid().equalsIgnoreCase(applyCert.getEid())) {
                                                        c.setStatus_int(applyCert.getStatus_int());
                                                        c.setDone(applyCert.isDone());
                                                        // cc_eid is copied here, where the approval path
                                                        // above copies cp.
                                                        c.setCc_eid(applyCert.getCc_eid());
                                                    }
                                                }
                                                notifyDataSetChanged();
                                                // Shown only after a successful apply, once the list
                                                // has been refreshed.
                                                ToastUtil.showShortToast("你已经成功申请证书，证书申请通过后可以查看和下载。");
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (cert.getStatus_int() == 5){ // 可以重新申请

                            ((BaseActivity) context).startProgressDialog("", false);
                            // Status 5 sends the same request again and copies back the same
                            // fields as the no-approval path.
                            new EPlanHttpManager().applyCert(cert.getRarule_id(), new IFeedBack() {

                                @Override
                                public void feedBack(NetResult netResult) {
                                    ((BaseActivity) context).dismissProgressDialog();
                                    if (netResult.isSuccess()) {
                                        Certificate applyCert = (Certificate) netResult.getObject();
                                        for (Certificate c : eplan.getCertificates()) {
                                            if (c.getEid().equalsIgnoreCase(applyCert.getEid())) {
                                                c.setStatus_int(applyCert.getStatus_int());
                                                c.setDone(applyCert.isDone());
                                                c.setCc_eid(applyCert.getCc_eid());
                                            }
                                        }
                                        notifyDataSetChanged();
                                        ToastUtil.showShortToast("你已经成功申请证书，证书申请通过后可以查看和下载。");
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case EPLAN_ADATER_TYPE_HEAD_1:
                // The description row shows the plan banner, its enrollment mark, and summary
                // figures.
                ImageLoaderUtil.sx_displayImage(eplan.getImgUrl(), desViewHolder.eplanDesItemIcon);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) desViewHolder.eplanDesItemIcon.getLayoutParams();
                // The banner height is the screen width times 280/700, so a 1080-pixel-wide screen
                // gives 432. The params object is changed in place, and the row is new and not yet
                // measured, so the height applies on its first layout.
                layoutParams.height = (int) (context.getResources().getDisplayMetrics().widthPixels / 700.0 * 280);
                // 已通过标记
                if (eplan.getEnrollment().isPassed()) {
                    desViewHolder.eplanDesItemPassedIcon.setVisibility(View.VISIBLE);
                } else {
                    desViewHolder.eplanDesItemPassedIcon.setVisibility(View.GONE);
                }

                desViewHolder.eplanDesItemName.setText(eplan.getName());
                desViewHolder.eplanDesItemDes.setText(eplan.getDes());
                // Exactly 10000 is still printed as the plain number. Only larger counts become
                // 10000+.
                if (eplan.getEplan_person_size() > 10000) {
                    // 超过10000人时显示10000+
                    desViewHolder.eplanDesItemLearnsCount.setText("10000+");
                } else {
                    desViewHolder.eplanDesItemLearnsCount.setText(eplan.getEplan_person_size() + "");
                }

                desViewHolder.eplanDesItemscore.setText(StrUtils.formatOneDecimal(eplan.getScore()));
                // As with courses, the widget gets double the score while the text shows one
                // decimal.
                desViewHolder.eplanDesItemAsw.setScore(eplan.getScore() * 2);
                desViewHolder.eplanDesItemRequireTime.setText("要求学时：" + eplan.getMasterMins() + "分钟");
                desViewHolder.eplanDesItemTotalTime.setText("总学时：" + eplan.getLearningMins() + "分钟");

                // Both dates have their dashes replaced by slashes before the label is added.
                desViewHolder.eplanDesItemBeginDate.setText("开始日期：" + eplan.getBegin().replace("-", "/"));
                desViewHolder.eplanDesItemEndDate.setText("截止日期：" + eplan.getEnd().replace("-", "/"));
                break;
            case EPLAN_ADATER_TYPE_HEAD_2:
                // The three title rows differ only in their label. The top view is always made
                // visible.
                titleViewHolder.titleTextView.setText("考试");
                titleViewHolder.titleTopView.setVisibility(View.VISIBLE);
                break;
            case EPLAN_ADATER_TYPE_HEAD_3:
                titleViewHolder.titleTextView.setText("评估");
                titleViewHolder.titleTopView.setVisibility(View.VISIBLE);
                break;
            case EPLAN_ADATER_TYPE_HEAD_4:
                titleViewHolder.titleTextView.setText("证书");
                titleViewHolder.titleTopView.setVisibility(View.VISIBLE);
                break;
        }
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // Spans never overlap, so the order in which the HashMap yields entries does not change
        // the result.
        Iterator<Entry<Integer, Range>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Range> entry = iterator.next();
            // Inclusive test: a single-row span such as Range(4, 4) matches position 4.
            if (entry.getValue().isIn(position)) {
                return entry.getKey();
            }
        }
        // Returned for positions outside every span, for example any position at or past
        // getCount's result.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Types are the fixed constants up to HEAD_4 plus 0 for unmatched positions, and the list
        // reads this once, so the count covers all of them whatever the plan holds.
        return EPLAN_ADATER_TYPE_HEAD_4 + 1;
    }

    /**
     * Holds the description row's children, looked up once when the row is inflated.
     */
    static class DesViewHolder {

        private ImageView eplanDesItemIcon;
        private TextView eplanDesItemName;
        private TextView eplanDesItemscore;
        private ActivityScoreWidget eplanDesItemAsw;
        private TextView eplanDesItemLearnsCount;
        private TextView eplanDesItemDes;
        private TextView eplanDesItemRequireTime;
        private TextView eplanDesItemTotalTime;
        private TextView eplanDesItemBeginDate;
        private TextView eplanDesItemEndDate;
        private ImageView eplanDesItemPassedIcon;

        DesViewHolder(View v) {
            bindView(v);
        }

        /**
         * Each id belongs to eplan_des_item_layout. A cast fails if the layout's view type
         * differs.
         */
        private void bindView(View v) {
            eplanDesItemIcon = (ImageView) v.findViewById(R.id.eplan_des_item_icon);
            eplanDesItemName = (TextView) v.findViewById(R.id.eplan_des_item_name);
            eplanDesItemscore = (TextView) v.findViewById(R.id.eplan_des_item_score_tv);
            eplanDesItemAsw = (ActivityScoreWidget) v.findViewById(R.id.eplan_des_item_score_asw);
            eplanDesItemLearnsCount = (TextView) v.findViewById(R.id.eplan_des_item_learns_count);
            eplanDesItemDes = (TextView) v.findViewById(R.id.eplan_des_item_des);
            eplanDesItemRequireTime = (TextView) v.findViewById(R.id.eplan_des_item_require_time);
            eplanDesItemTotalTime = (TextView) v.findViewById(R.id.eplan_des_item_total_time);
            eplanDesItemBeginDate = (TextView) v.findViewById(R.id.eplan_des_item_begin_date);
            eplanDesItemEndDate = (TextView) v.findViewById(R.id.eplan_des_item_end_date);
            eplanDesItemPassedIcon = (ImageView) v.findViewById(R.id.eplan_des_item_passed_icon);
        }
    }

    /**
     * Besides the course fields, it holds the group header layout that getView shows or hides for
     * each row.
     */
    static class CourseViewHolder {

        /**
         * Hidden on every bind and shown again only at a group start.
         */
        private RelativeLayout eplanCourseItemHeadLayout;
        private TextView eplanCourseItemHeadText;
        private ImageView eplanCourseItemStatusIcon;
        private ImageView eplanCourseItemIcon;
        private TextView eplanCourseItemTitleTextview;
        private TextView eplanCourseItemScore;
        private ActivityScoreWidget eplanCourseItemScoreAsw;
        private TextView eplanCourseItemlearnsTime;

        CourseViewHolder(View v) {
            bindView(v);
        }

        private void bindView(View v) {
            eplanCourseItemHeadLayout = (RelativeLayout) v.findViewById(R.id.eplan_course_item_head_layout);
            eplanCourseItemHeadText = (TextView) v.findViewById(R.id.eplan_course_item_head_text);
            eplanCourseItemStatusIcon = (ImageView) v.findViewById(R.id.eplan_course_item_status_icon);
            eplanCourseItemIcon = (ImageView) v.findViewById(R.id.eplan_course_item_icon);
            eplanCourseItemTitleTextview = (TextView) v.findViewById(R.id.eplan_course_item_title_textview);
            eplanCourseItemScoreAsw = (ActivityScoreWidget) v.findViewById(R.id.eplan_course_item_score_asw);
            eplanCourseItemScore = (TextView) v.findViewById(R.id.eplan_course_item_score_tv);
            eplanCourseItemlearnsTime = (TextView) v.findViewById(R.id.eplan_course_item_learns_time);
        }
    }

    /**
     * The exam row's children. getView switches them on and off for each attempt state.
     */
    static class ExamViewHolder {

        /**
         * The click target for the exam row, given a listener only when the row is clickable.
         */
        private RelativeLayout eplanExamItemBBg;
        private ImageView eplanExamItemStatusIcon;
        private ImageView eplanExamItemIcon;
        private TextView eplanExamItemTitleTextview;
        private TextView eplanExamItemCurExamCount;
        private TextView eplanExamItemMaxExamCount;
        private TextView eplanExamItemMul;
        private Button eplanExamItemReExam;
        private ImageView eplanExamItemArrow;

        ExamViewHolder(View v) {
            bindView(v);
        }

        private void bindView(View v) {
            eplanExamItemBBg = (RelativeLayout) v.findViewById(R.id.eplan_exam_item_bbg);
            eplanExamItemStatusIcon = (ImageView) v.findViewById(R.id.eplan_exam_item_status_icon);
            eplanExamItemIcon = (ImageView) v.findViewById(R.id.eplan_exam_item_icon);
            eplanExamItemTitleTextview = (TextView) v.findViewById(R.id.eplan_exam_item_title_textview);
            eplanExamItemCurExamCount = (TextView) v.findViewById(R.id.eplan_exam_item_cur_exam_count);
            eplanExamItemMaxExamCount = (TextView) v.findViewById(R.id.eplan_exam_item_max_exam_count);
            eplanExamItemMul = (TextView) v.findViewById(R.id.eplan_exam_item_mul);
            eplanExamItemReExam = (Button) v.findViewById(R.id.eplan_exam_item_re_exam);
            eplanExamItemArrow = (ImageView) v.findViewById(R.id.eplan_exam_item_arrow);
        }
    }

    /**
     * The evaluation row's children, including the button that opens the evaluation screen.
     */
    static class EvaViewHolder {

        private RelativeLayout eplanEvaItemBBg;
        private ImageView eplanEvaItemStatusIcon;
        private ImageView eplanEvaItemIcon;

        private TextView eplanEvaItemTitleTextview;
        private TextView eplanEvaItemTips;
        private ImageView eplanEvaItemArrow;
        private Button eplanEvaItemEvaBtn;

        EvaViewHolder(View v) {
            bindView(v);
        }

        private void bindView(View v) {
            eplanEvaItemBBg = (RelativeLayout) v.findViewById(R.id.eplan_eva_item_bbg);
            eplanEvaItemStatusIcon = (ImageView) v.findViewById(R.id.eplan_eva_item_status_icon);
            eplanEvaItemIcon = (ImageView) v.findViewById(R.id.eplan_eva_item_icon);
            eplanEvaItemTitleTextview = (TextView) v.findViewById(R.id.eplan_eva_item_title_textview);
            eplanEvaItemTips = (TextView) v.findViewById(R.id.eplan_eva_item_tips);
            eplanEvaItemArrow = (ImageView) v.findViewById(R.id.eplan_eva_item_arrow);
            eplanEvaItemEvaBtn = (Button) v.findViewById(R.id.eplan_eva_item_eva_btn);
        }
    }

    /**
     * The certificate row's children. The button's label and visibility change with the
     * certificate's status.
     */
    static class CertViewHolder {

        private RelativeLayout eplanCertItemBBg;
        private ImageView eplanCertItemStatusIcon;
        private ImageView eplanCertItemIcon;

        private TextView eplanCertItemTitleTextview;
        private ImageView eplanCertItemLearnCountIcon;
        private TextView eplanCertItemLearnCount;
        private ImageView eplanCertItemArrow;
        private Button eplanCertItemApplyStatusBtn;

        /**
         * Called from the constructor below, so the fields are set before getView reads them.
         */
        private void bindView(View v) {
            eplanCertItemBBg = (RelativeLayout) v.findViewById(R.id.eplan_cert_item_bbg);
            eplanCertItemStatusIcon = (ImageView) v.findViewById(R.id.eplan_cert_item_status_icon);
            eplanCertItemIcon = (ImageView) v.findViewById(R.id.eplan_cert_item_icon);
            eplanCertItemTitleTextview = (TextView) v.findViewById(R.id.eplan_cert_item_title_textview);
            eplanCertItemLearnCountIcon = (ImageView) v.findViewById(R.id.eplan_cert_item_learn_count_icon);
            eplanCertItemLearnCount = (TextView) v.findViewById(R.id.eplan_cert_item_learn_count);
            eplanCertItemArrow = (ImageView) v.findViewById(R.id.eplan_cert_item_arrow);
            eplanCertItemApplyStatusBtn = (Button) v.findViewById(R.id.eplan_cert_item_apply_status_btn);
        }

        CertViewHolder(View v) {
            bindView(v);
        }
    }

    /**
     * Not static, unlike the other holders. getView fills its two fields directly after inflating
     * the shared title layout.
     */
    class TitleViewHolder {
        TextView titleTextView;
        View titleTopView;
    }

}
