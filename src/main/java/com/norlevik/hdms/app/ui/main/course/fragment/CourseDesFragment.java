/*
 * Fills a course description screen from a TaskDetail. It shows section titles, the description,
 * lecturer cards, notes or vendor, the required study time, release dates and the serial number.
 * onCreateView binds the views and titles the section headers. onActivityCreated then restores
 * taskDetail from the arguments and hands it to setTaskDetail, which fills every field. Courses
 * marked as from the store get a vendor line instead of the lecturer and note sections. Tapping a
 * lecturer description passes its text to the listener, if one was given.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.model.CourseLecturer;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;

/**
 *
 * 课程简介
 *
 */
public class CourseDesFragment extends BaseFragment {

    private LinearLayout infoHeaderLayout;
    private TextView courseDesTimeTxt;
    private TextView courseDesMasterTxt;
    private TextView firstReleaseTxt;
    private TextView latestReleaseTxt;
    private TextView courseDesVenderTxt;
    private LinearLayout lecturerHeaderLayout;
    private LinearLayout lecturerLayout;
    private LinearLayout desHeaderLayout;
    private TextView desText;
    private LinearLayout noteHeaderLayout;
    private TextView noteText;

    /**
     * Set by newInstance, then overwritten from the arguments in onActivityCreated and again in
     * setTaskDetail.
     */
    private TaskDetail taskDetail;

    /**
     * Set only in newInstance, so it is null after the system recreates the fragment, and lecturer
     * taps then do nothing.
     */
    private OnCourseDesShowMoreViewLinstener onCourseDesShowMoreViewLinstener;
    private TextView serialTxt;


    /**
     * taskDetail is also kept in arguments, so a fragment recreated by the system reads it back;
     * the listener is kept only in its field and is null then.
     */
    public static CourseDesFragment newInstance(TaskDetail taskDetail, OnCourseDesShowMoreViewLinstener onCourseDesShowMoreViewLinstener) {
        CourseDesFragment fragment = new CourseDesFragment();
        fragment.taskDetail = taskDetail;
        fragment.onCourseDesShowMoreViewLinstener = onCourseDesShowMoreViewLinstener;
        Bundle args = new Bundle();
        args.putSerializable("taskDetail", taskDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_des_layout, null);
        bindView(view);
        // initView needs only the bound views, so the headers are titled here before any data
        // arrives.
        initView();
        return view;
    }

    @Override
    protected void bindView(View view) {
        infoHeaderLayout = (LinearLayout) view.findViewById(R.id.course_des_info_header_layout);
        courseDesTimeTxt = (TextView) view.findViewById(R.id.course_des_time_txt);
        courseDesMasterTxt = (TextView) view.findViewById(R.id.course_des_master_txt);
        serialTxt = (TextView)view.findViewById(R.id.course_des_serial_txt);
        firstReleaseTxt = (TextView) view.findViewById(R.id.course_des_first_release_txt);
        latestReleaseTxt = (TextView) view.findViewById(R.id.course_des_latest_release_txt);
        courseDesVenderTxt = (TextView) view.findViewById(R.id.course_des_vender_txt);
        lecturerHeaderLayout = (LinearLayout) view.findViewById(R.id.course_des_lecturer_header_layout);
        lecturerLayout = (LinearLayout) view.findViewById(R.id.course_des_lecturers_layout);
        desHeaderLayout = (LinearLayout) view.findViewById(R.id.course_des_des_header_layout);
        desText = (TextView) view.findViewById(R.id.course_des_des_txt);
        noteHeaderLayout = (LinearLayout) view.findViewById(R.id.course_des_note_header_layout);
        noteText = (TextView) view.findViewById(R.id.course_des_note_txt);
    }

    @Override
    protected void initView() {
        // Each section header contains a view with the same id, so each lookup is scoped to its
        // own header layout, and one variable is reused for all four.
        TextView headerTitleTextView = (TextView) infoHeaderLayout.findViewById(R.id.header_title_textview);
        headerTitleTextView.setText("课程信息");
        headerTitleTextView = (TextView) lecturerHeaderLayout.findViewById(R.id.header_title_textview);
        headerTitleTextView.setText("讲师介绍");
        headerTitleTextView = (TextView) desHeaderLayout.findViewById(R.id.header_title_textview);
        headerTitleTextView.setText("课程介绍");
        headerTitleTextView = (TextView) noteHeaderLayout.findViewById(R.id.header_title_textview);
        headerTitleTextView.setText("注意事项");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Restores the serialized TaskDetail before the views are filled.
            taskDetail = (TaskDetail) getArguments().getSerializable("taskDetail");
        }
        // Runs after onCreateView has bound the views that setTaskDetail writes to.
        setTaskDetail(taskDetail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A null taskDetail is stored and the method returns, leaving the views as inflated. Otherwise
     * getCourse must be non-null, because every later step reads it.
     */
    private void setTaskDetail(final TaskDetail taskDetail){
        this.taskDetail = taskDetail;
        if(taskDetail!=null){
            desText.setText(taskDetail.getCourse().getDes());
        }
        else{
            return;
        }
        // Store courses hide the lecturer and note sections and show the vendor line instead.
        if(taskDetail.getCourse().isFromStore()){
            lecturerHeaderLayout.setVisibility(View.GONE);
            lecturerLayout.setVisibility(View.GONE);
            noteHeaderLayout.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
            courseDesVenderTxt.setVisibility(View.VISIBLE);
            courseDesVenderTxt.setText("课程供应商："+taskDetail.getCourse().getVendor());
        }
        else{
            // Lecturer cards are built only when the list is non-empty; otherwise both lecturer
            // views are hidden.
            if(taskDetail.getCourse().getLecturers().size()>0){
                lecturerHeaderLayout.setVisibility(View.VISIBLE);
                lecturerLayout.setVisibility(View.VISIBLE);
                // Clearing first means a repeated call rebuilds the cards rather than adding
                // duplicates.
                lecturerLayout.removeAllViews();
                for(int i=0; i<taskDetail.getCourse().getLecturers().size(); i++){
                    final CourseLecturer courseLecturer = taskDetail.getCourse().getLecturers().get(i);
                    // Null lecturer entries are skipped and get no card.
                    if(courseLecturer!=null){
                        View estimatingItemView = View.inflate(getContext(), R.layout.course_lecturer_layout, null);
                        RoundImageView roundImageView = (RoundImageView)estimatingItemView.findViewById(R.id.course_lecturer_icon);
                        TextView courseLecturerName = (TextView) estimatingItemView.findViewById(R.id.course_lecturer_name_textview);
                        TextView courseLecturerDeptname = (TextView)estimatingItemView.findViewById(R.id.course_lecturer_deptname_textview);
                        TextView des = (TextView) estimatingItemView.findViewById(R.id.course_lecturer_des_textview);
                        // Makes the avatar view circular before ImageLoaderUtil loads the photo
                        // into it.
                        roundImageView.setCircle();
                        ImageLoaderUtil.sx_displayAvatarImage(courseLecturer.getLecturer_photo(), roundImageView);
                        courseLecturerName.setText(courseLecturer.getLecturer_name());
                        // The department is shown in parentheses and only when non-empty; a
                        // department "Sales" shows as "(Sales)".
                        if(StrUtils.isNotEmpty(courseLecturer.getLecturer_deptname())){
                            courseLecturerDeptname.setText(String.format("(%s)", courseLecturer.getLecturer_deptname()));
                        }
                        // The description goes through StrUtils.delHTMLTag2 both for display and
                        // for the text passed to the listener.
                        des.setText(StrUtils.delHTMLTag2(courseLecturer.getLecturer_description()));
                        des.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap does nothing when no listener was given.
                                if(onCourseDesShowMoreViewLinstener!=null){
                                    onCourseDesShowMoreViewLinstener.onShowMoreView(StrUtils.delHTMLTag2(courseLecturer.getLecturer_description()));
                                }
                            }
                        });
                        lecturerLayout.addView(estimatingItemView);
                    }
                }
            }
            else{
                lecturerHeaderLayout.setVisibility(View.GONE);
                lecturerLayout.setVisibility(View.GONE);
            }
            noteHeaderLayout.setVisibility(View.VISIBLE);
            courseDesVenderTxt.setVisibility(View.GONE);
            // getNote must be non-null here. A non-empty note shows the note section; an empty one
            // hides both its header and its text.
            if(taskDetail.getCourse().getNote().length()>0){
                noteHeaderLayout.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(taskDetail.getCourse().getNote());
            }
            else{
                noteHeaderLayout.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);
            }
        }
        // The requirement reads as none when masterMins equals "0", compared case-insensitively,
        // or when isHasMasterPass is false. For example, "30" with a master pass shows 30 minutes.
        if(taskDetail.getCourse().getMasterMins().equalsIgnoreCase("0") || !taskDetail.getCourse().isHasMasterPass()){
            courseDesMasterTxt.setText("要求学习时间："+"无要求");
        }
        else{
            courseDesMasterTxt.setText("要求学习时间："+taskDetail.getCourse().getMasterMins()+"分钟");
        }
        // A null or empty date is shown as "-".
        if(taskDetail.getCourse().getFirstRelease()==null || taskDetail.getCourse().getFirstRelease().length()==0){
            firstReleaseTxt.setText("首次发布时间："+"-");
        }
        else{
            firstReleaseTxt.setText("首次发布时间："+taskDetail.getCourse().getFirstRelease());
        }
        if(taskDetail.getCourse().getLatestRelease()==null || taskDetail.getCourse().getLatestRelease().length()==0){
            latestReleaseTxt.setText("最后发布时间："+"-");
        }
        else{
            latestReleaseTxt.setText("最后发布时间："+taskDetail.getCourse().getLatestRelease());
        }
        // String.format turns a null serial into the text "null".
        serialTxt.setText(String.format("课程编号：%s", taskDetail.getCourse().getSerial()));
    }

    /**
     * Callback that receives the tapped lecturer's description text.
     */
    public interface OnCourseDesShowMoreViewLinstener{
        public void onShowMoreView(String desc);
    }

}
