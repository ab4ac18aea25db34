/*
 * Shows the description page of a learning plan: its start and completion dates, objective,
 * description and comment, and up to three step rows. Each step row has point and status icons
 * that mark one pass condition as finished or not. The plan comes in through newInstance and is
 * drawn again from onResume through refreshView. refreshView reads the plan's pass-check type and
 * decides which step rows to show and which helper fills them. setPassCourseStatusData writes only
 * step 1 views and setPassExamData only step 2 icons, while refreshView sets step 3 itself. Both
 * helpers read the shared eplan field, so refreshView assigns it before calling them.
 */
package com.norlevik.hdms.app.ui.main.eplan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.eplan.EPlan;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.BaseFragment;

public class EPlanDesFragment extends BaseFragment {

    /**
     * Step rows: step 1 holds course or learning-time conditions, step 2 exam conditions and step
     * 3 the evaluation. Each row has a point image, a label and a status image.
     */
    private RelativeLayout eplanDesStep1;
    private ImageView eplanDesStep1Img;
    private TextView eplanDesStep1Label;
    private ImageView eplanDesStep1StatusImg;
    private RelativeLayout eplanDesStep2;
    private ImageView eplanDesStep2Img;
    private TextView eplanDesStep2Label;
    private ImageView eplanDesStep2StatusImg;
    private RelativeLayout eplanDesStep3;
    private ImageView eplanDesStep3Img;
    private TextView eplanDesStep3Label;
    private ImageView eplanDesStep3StatusImg;
    private TextView eplanDesBegin;
    private TextView eplanDesEnd;
    private TextView eplanDesXuzhi;
    private TextView eplanDesDes;
    private TextView eplanDesOther;

    /**
     * The plan being shown. newInstance sets it, each non-null refreshView call replaces it, and
     * both status helpers read it.
     */
    private EPlan eplan;

    /**
     * The plan is kept in a field rather than in the fragment's arguments Bundle.
     */
    public static EPlanDesFragment newInstance(EPlan eplan) {
        EPlanDesFragment eplanDesFragment = new EPlanDesFragment();
        eplanDesFragment.eplan = eplan;
        return eplanDesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.eplan_des_layout, null, false);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        eplanDesBegin = (TextView) view.findViewById(R.id.eplan_des_begin);
        eplanDesEnd = (TextView) view.findViewById(R.id.eplan_des_end);
        eplanDesStep1Img = (ImageView) view.findViewById(R.id.eplan_des_step1_img);
        eplanDesStep1Label = (TextView) view.findViewById(R.id.eplan_des_step1_label);
        eplanDesStep1StatusImg = (ImageView) view.findViewById(R.id.eplan_des_step1_status_img);
        eplanDesStep1 = (RelativeLayout) view.findViewById(R.id.eplan_des_step1);
        eplanDesStep2Img = (ImageView) view.findViewById(R.id.eplan_des_step2_img);
        eplanDesStep2Label = (TextView) view.findViewById(R.id.eplan_des_step2_label);
        eplanDesStep2StatusImg = (ImageView) view.findViewById(R.id.eplan_des_step2_status_img);
        eplanDesStep2 = (RelativeLayout) view.findViewById(R.id.eplan_des_step2);
        eplanDesStep3Img = (ImageView) view.findViewById(R.id.eplan_des_step3_img);
        eplanDesStep3Label = (TextView) view.findViewById(R.id.eplan_des_step3_label);
        eplanDesStep3StatusImg = (ImageView) view.findViewById(R.id.eplan_des_step3_status_img);
        eplanDesStep3 = (RelativeLayout) view.findViewById(R.id.eplan_des_step3);
        eplanDesXuzhi = (TextView) view.findViewById(R.id.eplan_des_xuzhi);
        eplanDesDes = (TextView) view.findViewById(R.id.eplan_des_des);
        eplanDesOther = (TextView) view.findViewById(R.id.eplan_des_other);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fills step 1 for a course-based condition. For EnoughLearningTimeInEPlan (case-insensitive),
     * the label gets the required minutes, and the step is finished once learning minutes reach
     * them. For example, 45 of 60 is unfinished and 60 of 60 is finished. Any other type is
     * treated as the all-courses check: the step is finished only when every course's roster is
     * passed, so an empty course list counts as finished.
     */
    private void setPassCourseStatusData(String type, String details) {
        if (type.equalsIgnoreCase("EnoughLearningTimeInEPlan")){
            eplanDesStep1Label.setText(details + " 要求学时：" + eplan.getMasterMins() + "分钟");
            boolean finished = eplan.getLearningMins() >= eplan.getMasterMins();
            if (finished) {
                eplanDesStep1Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_pass_point));
                eplanDesStep1StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_finished));
            } else {
                eplanDesStep1Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unpass_point));
                eplanDesStep1StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unfinished));
            }
        }else {
            eplanDesStep1Label.setText(details);
            boolean finished = true;
            for (Course course : eplan.getCourses()) {
                if (!course.getRoster().isPassed()) {
                    finished = false;
                    break;
                }
            }
            if (finished) {
                eplanDesStep1Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_pass_point));
                eplanDesStep1StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_finished));
            } else {
                eplanDesStep1Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unpass_point));
                eplanDesStep1StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unfinished));
            }
        }
    }

    /**
     * Sets the step 2 icons for an exam condition; the caller sets the label. With no exams it
     * does nothing, so the icons keep whatever they showed before. With TakenAllExamsInPlan, the
     * step is unfinished as soon as one exam has getSize() of 0; any other type needs every exam
     * to be passed.
     */
    private void setPassExamData(String type) {
        if (!eplan.getExams().isEmpty()) {
            boolean finished = true;
            if (type.equalsIgnoreCase("TakenAllExamsInPlan")) {
                for (Exam exam : eplan.getExams()) {
                    if (exam.getSize() == 0) {
                        finished = false;
                        break;
                    }
                }
            } else {
                for (Exam exam : eplan.getExams()) {
                    if (!exam.isPassed()) {
                        finished = false;
                        break;
                    }
                }
            }
            if (finished) {
                eplanDesStep2Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_pass_point));
                eplanDesStep2StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_finished));
            } else {
                eplanDesStep2Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unpass_point));
                eplanDesStep2StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unfinished));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the stored plan again each time the fragment resumes; a null plan hides all step
        // rows.
        refreshView(eplan);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A non-null argument replaces the stored plan before anything is read, because the helpers
     * use the field, not the parameter. Step 1 is only ever hidden in this method and never made
     * visible, so otherwise it keeps the state the layout gives it.
     */
    protected void refreshView(EPlan eplan1) {
        if (eplan1 != null) {
            eplan = eplan1;
            // Dashes in the date string become slashes for display.
            eplanDesBegin.setText("开始日期：" + eplan.getBegin().replace("-", "/"));
            // An empty or null end date means no deadline and shows the always-valid text.
            if (TextUtils.isEmpty(eplan.getEnd())) {
                eplanDesEnd.setText("要求完成日期：一直有效");
            } else {
                eplanDesEnd.setText("要求完成日期：" + eplan.getEnd().replace("-", "/"));
            }
            eplanDesXuzhi.setText(eplan.getObjective());
            eplanDesDes.setText(eplan.getDes());
            eplanDesOther.setText(eplan.getComment());
            // Evaluation pass check: step 3 is shown and follows evaluation.isDone(). The
            // evaluation's own entry type then decides whether step 2 or step 1 gets filled.
            if (eplan.getPasscheck().getType().equalsIgnoreCase("TakenOneEvaInPlan")) {
                eplanDesStep3.setVisibility(View.VISIBLE);
                if (eplan.getEvaluation().isDone()) {
                    eplanDesStep3Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_pass_point));
                    eplanDesStep3StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_finished));
                } else {
                    eplanDesStep3Img.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unpass_point));
                    eplanDesStep3StatusImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_eplan_unfinished));
                }

                // Exam entry condition: step 2 shows the entry-check text and the exam status. If
                // the first exam's entry condition is course-based, it fills step 1; only that
                // first exam is consulted.
                if (eplan.getEvaluation().getEntry_type().equalsIgnoreCase("TakenAllExamsInPlan") || eplan.getEvaluation().getEntry_type().equalsIgnoreCase("PassedAllExamsInPlan")) {
                    eplanDesStep2.setVisibility(View.VISIBLE);
                    eplanDesStep2Label.setText(eplan.getEvaluation().getEntryCheck());
                    setPassExamData(eplan.getEvaluation().getEntry_type());
                    if (eplan.getExams().isEmpty()) {
                    } else {
                        Exam exam = eplan.getExams().get(0);
                        if (exam.getEntry_type().equalsIgnoreCase("EnoughLearningTimeInEPlan")  || exam.getEntry_type().equalsIgnoreCase("PassedAllCourseInEPlan")) {
                            setPassCourseStatusData(exam.getEntry_type(), exam.getEntryCheck());
                        }
                    }
                } else if (eplan.getEvaluation().getEntry_type().equalsIgnoreCase("EnoughLearningTimeInEPlan")  || eplan.getEvaluation().getEntry_type().equalsIgnoreCase("PassedAllCourseInEPlan"))  {
                    // Course-based entry: step 1 comes from the evaluation itself and the exam row
                    // is hidden. An entry type that matches neither group leaves steps 1 and 2 as
                    // they were.
                    setPassCourseStatusData(eplan.getEvaluation().getEntry_type(), eplan.getEvaluation().getEntryCheck());
                    eplanDesStep2.setVisibility(View.GONE);
                    eplanDesStep3.setVisibility(View.VISIBLE);
                }

            } else if (eplan.getPasscheck().getType().equalsIgnoreCase("EnoughLearningTimeInEPlan")
                    || eplan.getPasscheck().getType().equalsIgnoreCase("PassedAllCourseInEPlan")
                    ) {
                // Pass check on courses or learning time only: step 1 uses the pass-check name as
                // its label, and steps 2 and 3 are hidden.
                setPassCourseStatusData(eplan.getPasscheck().getType(), eplan.getPasscheck().getName());
                eplanDesStep2.setVisibility(View.GONE);
                eplanDesStep3.setVisibility(View.GONE);
            } else if (eplan.getPasscheck().getType().equalsIgnoreCase("TakenAllExamsInPlan") || eplan.getPasscheck().getType().equalsIgnoreCase("PassedAllExamsInPlan")) {
                // Exam pass check: step 2 gets the pass-check name and the exam status, and the
                // evaluation row is hidden.
                eplanDesStep2Label.setText(eplan.getPasscheck().getName());
                setPassExamData(eplan.getPasscheck().getType());
                eplanDesStep2.setVisibility(View.VISIBLE);
                eplanDesStep3.setVisibility(View.GONE);
                if (eplan.getExams().isEmpty()) {

                } else {
                    Exam exam = eplan.getExams().get(0);
                    // The first exam's entry type is passed without a check. Any type other than
                    // EnoughLearningTimeInEPlan therefore takes the all-courses-passed path in
                    // setPassCourseStatusData.
                    setPassCourseStatusData(exam.getEntry_type(), exam.getEntryCheck());
                }
            } else {
                // Pass-check types not recognised above show no step rows.
                eplanDesStep1.setVisibility(View.GONE);
                eplanDesStep2.setVisibility(View.GONE);
                eplanDesStep3.setVisibility(View.GONE);
            }
        }else {
            eplanDesStep1.setVisibility(View.GONE);
            eplanDesStep2.setVisibility(View.GONE);
            eplanDesStep3.setVisibility(View.GONE);
        }
    }
}
