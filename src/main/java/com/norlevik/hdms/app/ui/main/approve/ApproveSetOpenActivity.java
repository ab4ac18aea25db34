/*
 * Lets the user choose one of three open states for a course and publish it. The three rows act as
 * a single-choice group: a click checks that row's icon, unchecks the other two and stores 1, 2 or
 * 3 in openStatus, which enables the release button. Release sends the eids, selected names and
 * isDept from the intent, together with the choice, through ApproveHttpManager. Success shows a
 * toast and closes the screen; failure shows a toast and leaves it open.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.ApproveHttpManager;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;

public class ApproveSetOpenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView icon0;
    private ImageView icon1;
    private ImageView icon2;

    private TextView releaseTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择课程开放状态");
        initView();
        // Runs after initView so releaseTextView exists; openStatus is still 0 here, so the button
        // starts disabled.
        checkReleaseBtnWorkable();
    }

    public static final String Intent_ApproveSetOpenActivity_Eid = "Intent_ApproveSetOpenActivity_Eid";
    public static final String Intent_ApproveSetOpenActivity_BaseEid = "Intent_ApproveSetOpenActivity_BaseEid";
    public static final String Intent_ApproveSetOpenActivity_IsDept = "Intent_ApproveSetOpenActivity_IsDept";
    public static final String Intent_ApproveSetOpenActivity_SelectedNames = "Intent_ApproveSetOpenActivity_SelectedNames";

    private String base_eid;
    private String eid;
    private boolean isDept;

    /**
     * Defaults to an empty list when the extra is missing and is never reassigned, so the release
     * request gets a non-null list.
     */
    private ArrayList<String> selectedNames;


    //开放状态：1、2、3 分别对应三个选项，0 表示尚未选择
    private int openStatus;


    @Override
    protected void initView() {
        eid = getIntent().getStringExtra(Intent_ApproveSetOpenActivity_Eid);
        base_eid = getIntent().getStringExtra(Intent_ApproveSetOpenActivity_BaseEid);
        selectedNames = getIntent().getStringArrayListExtra(Intent_ApproveSetOpenActivity_SelectedNames);
        isDept = getIntent().getBooleanExtra(Intent_ApproveSetOpenActivity_IsDept, false);
        if(selectedNames == null){
            selectedNames = new ArrayList<>();
        }
        icon0 = (ImageView) findViewById(R.id.approve_set_open_icon0);
        icon1 = (ImageView) findViewById(R.id.approve_set_open_icon1);
        icon2 = (ImageView) findViewById(R.id.approve_set_open_icon2);

        releaseTextView = (TextView) findViewById(R.id.approve_set_open_release_textview);
        findViewById(R.id.approve_set_open_layout0).setOnClickListener(this);
        findViewById(R.id.approve_set_open_layout1).setOnClickListener(this);
        findViewById(R.id.approve_set_open_layout2).setOnClickListener(this);
        releaseTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.approve_set_open_layout0:
                icon0.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_able));
                icon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
                icon2.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
                openStatus = 1;
                checkReleaseBtnWorkable();
                break;
            case R.id.approve_set_open_layout1:
                icon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_able));
                icon0.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
                icon2.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
                openStatus = 2;
                checkReleaseBtnWorkable();
                break;
            case R.id.approve_set_open_layout2:
                icon2.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_able));
                icon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
                icon0.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
                openStatus = 3;
                checkReleaseBtnWorkable();
                break;

            case R.id.approve_set_open_release_textview:
                //开始发布
                startProgressDialog("发布中", false);
                ApproveHttpManager manager = new ApproveHttpManager();

                // The progress dialog shown above is closed in the callback, whether or not the
                // release succeeds.
                manager.releaseApproveCourse(base_eid, eid, selectedNames, isDept, openStatus, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        dismissProgressDialog();
                        // On failure the screen keeps its current choice, so the user can tap
                        // release again.
                        if (result.isSuccess() ){
                            ToastUtil.showShortToast("发布成功");
                            finish();
                        }else{
                            ToastUtil.showShortToast("发布失败，请重试");
                        }
                    }
                });
                break;
        }
    }


    /**
     * Enabled for 1, 2 or 3; the default of 0 disables it.
     */
    private void checkReleaseBtnWorkable() {
        boolean state = (openStatus==1||openStatus==2||openStatus==3);

        ButtonUtil.setInputButtonState(releaseTextView, state);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.approve_set_open_layout;
    }
}
