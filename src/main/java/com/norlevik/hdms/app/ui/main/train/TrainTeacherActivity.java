/*
 * Shows one training teacher's profile, with a horizontal strip of every teacher in the plan above
 * it for switching. The TrainDetail extra supplies the title, the bottom view and the teacher
 * list. The starting teacher is the intent's TrainTeacher extra or, failing that, the first
 * teacher in the list. Each strip entry has an underline view kept in lineViews, and tapping an
 * entry sets currentTeacher, calls updateTeacher to refill the profile and moves the underline to
 * that entry. With no teacher at all, the content area shows an empty state.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainTeacher;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.IntentUtils;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.zhy.base.loadandretry.LoadingAndRetryManager;

import java.util.ArrayList;
import java.util.List;

public class TrainTeacherActivity extends BaseActivity {

    private TrainDetail trainDetail;
    private TrainTeacher currentTeacher;
    public static final String Intent_TrainTeacherActivity_teacher = "Intent_TrainTeacherActivity_teacher";
    public static final String Intent_TrainTeacherActivity_train = "Intent_TrainTeacherActivity_train";
    public static final String Intent_TrainTeacherActivity_open = "Intent_TrainTeacherActivity_open";
    private LinearLayout trainTeacherLinearlayout;
    private RoundImageView trainTeacherAvatar;
    private TextView trainTeacherPos;
    private TextView trainTeacherOrg;
    private TextView trainTeacherEmail;
    private TrainBottomView trainBottomView;
    private TextView trainTeacherName;
    private TextView trainTeacherResume;
    private RelativeLayout trainTeacherContentLayout;

    private boolean isOpen;

    /**
     * Underline views of the strip entries, in list order. The list is cleared before each build
     * of the strip.
     */
    private List<View> lineViews = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.train_teacher_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        trainTeacherLinearlayout = (LinearLayout) findViewById(R.id.train_teacher_linearlayout);
        trainTeacherAvatar = (RoundImageView) findViewById(R.id.train_teacher_avatar);
        trainTeacherPos = (TextView) findViewById(R.id.train_teacher_pos);
        trainTeacherOrg = (TextView) findViewById(R.id.train_teacher_org);
        trainTeacherEmail = (TextView) findViewById(R.id.train_teacher_email);
        trainBottomView = (TrainBottomView) findViewById(R.id.train_bottom_view);
        trainTeacherName = (TextView) findViewById(R.id.train_teacher_name);
        trainTeacherResume = (TextView) findViewById(R.id.train_teacher_resume);
        trainTeacherContentLayout = (RelativeLayout) findViewById(R.id.train_teacher_content_layout);

        // Tapping the email field opens a mail intent addressed to the selected teacher.
        trainTeacherEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmail();
            }
        });
    }

    private void showEmail() {
        // With no teacher selected there is no address to send to. updateTeacher also disables the
        // button when the selected teacher's email is empty.
        if (currentTeacher != null){
            Intent emailIntent = IntentUtils.sendEmail(currentTeacher.getEmail(), "", "");
            startActivity(emailIntent);
        }
    }
    
    @Override
    protected void initView() {
        trainDetail = (TrainDetail)getIntent().getSerializableExtra(Intent_TrainTeacherActivity_train);
        setTitle(trainDetail.getName());

        // Defaults to true when the extra is absent.
        isOpen = getIntent().getBooleanExtra(Intent_TrainTeacherActivity_open, true);
        trainBottomView.setUp(trainDetail);

        trainTeacherAvatar.setCircle();


        currentTeacher = (TrainTeacher) getIntent().getSerializableExtra(Intent_TrainTeacherActivity_teacher);
        // Falls back to the plan's first teacher only when the intent gave none. With an empty
        // teacher list, currentTeacher stays null and updateTeacher shows the empty state.
        if (currentTeacher == null && !trainDetail.getPlan().getTeachers().isEmpty()){
            currentTeacher = trainDetail.getPlan().getTeachers().get(0);
        }
        // Makes sure at most one entry starts underlined, even if two teachers share a name.
        boolean lineShown = false;

        lineViews.clear();
        for (final TrainTeacher trainTeacher : trainDetail.getPlan().getTeachers()){
            View v = View.inflate(this, R.layout.user_avatar_layout, null);
            RoundImageView avatarImage = (RoundImageView) v.findViewById(R.id.user_avatar_img);
            avatarImage.setCircle();
            ImageLoaderUtil.displayImage(trainTeacher.getImage(), avatarImage);
            ((TextView)v.findViewById(R.id.user_avatar_tv)).setText(trainTeacher.getName());
            final View lineView = v.findViewById(R.id.user_avatar_line);
            lineView.setBackgroundColor(ThemeUtil.iconColor());
            lineViews.add(lineView);
            // The selected teacher's entry starts underlined; the intent copy is matched by name.
            if (!lineShown && currentTeacher != null && (trainTeacher == currentTeacher
                    || TextUtils.equals(trainTeacher.getName(), currentTeacher.getName()))){
                lineView.setVisibility(View.VISIBLE);
                lineShown = true;
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentTeacher = trainTeacher;
                    updateTeacher();
                    // Every underline is hidden before the tapped entry's own is shown, so exactly
                    // one stays visible after a tap.
                    for (View lineView : lineViews){
                        lineView.setVisibility(View.INVISIBLE);
                    }

                    lineView.setVisibility(View.VISIBLE);
                }
            });
            trainTeacherLinearlayout.addView(v);
        }

        // Fills the profile for the starting teacher once the strip has been built.
        updateTeacher();

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    private void updateTeacher() {
        // Applies the email icon drawables for both enabled and disabled states before the enabled
        // flag is set below.
        ThemeUtil.setButtonDisableDrawable(trainTeacherEmail, R.drawable.icon_v3_email, R.drawable.icon_v3_email_disable);
        if (currentTeacher == null){
            trainTeacherPos.setVisibility(View.GONE);
            // Wraps the content layout in the inherited loading manager and shows its empty view,
            // leaving the profile fields as they were.
            mLoadingAndRetryManager = LoadingAndRetryManager.generate(trainTeacherContentLayout, null);
            mLoadingAndRetryManager.showEmpty();
            return;
        }
        trainTeacherEmail.setEnabled(!TextUtils.isEmpty(currentTeacher.getEmail()));
        ImageLoaderUtil.displayImage(currentTeacher.getImage(), trainTeacherAvatar);
        trainTeacherPos.setText(currentTeacher.getOrg());
        trainTeacherOrg.setText(currentTeacher.getPosition());
        trainTeacherName.setText(currentTeacher.getName());
        trainTeacherResume.setText(StrUtils.delHTMLTag3(currentTeacher.getResume()));
    }
}
