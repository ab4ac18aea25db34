/*
 * Shows a course recommendation fetched by its eid and lets the user accept or refuse it. onCreate
 * reads the id and wires the buttons, then loadData requests the recommendation. The returned
 * status decides whether the accept/refuse bar is shown and which title text appears. Accepting or
 * refusing sends the id to the server and, on success, toasts and closes the screen a second
 * later. A failed load also closes it, while a failed accept or refuse leaves it open.
 */
package com.norlevik.hdms.app.ui.main.coursepackage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.model.SuggCourse;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;

public class SystemCoursePackageActivity extends BaseActivity {
    public static final String Intent_SystemCoursePackageActivity_Eid = "Intent_SystemCoursePackageActivity_Eid";
    /**
     * Read once in onCreate; loadData skips the request when it is null.
     */
    private String eid;

    private ImageView icon;
    private TextView nameTextView;
    private TextView descTextView;
    private LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u7cfb\u7edf\u7ea7\u597d\u8bfe\u63a8\u8350");

        eid = getIntent().getStringExtra(Intent_SystemCoursePackageActivity_Eid);
        initView();
        loadData();
    }

    @Override
    protected void initView() {
        icon = findViewById(R.id.system_course_package_icon);
        nameTextView = findViewById(R.id.system_course_package_name_textview);
        descTextView = findViewById(R.id.system_course_package_desc_textview);
        bottomLayout = findViewById(R.id.system_course_package_bottom_layout);

        findViewById(R.id.system_course_package_refuse_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefuseDialog();
            }
        });

        findViewById(R.id.system_course_package_agree_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // With a null eid no request or progress dialog runs, and the views keep their layout
        // defaults.
        if(eid != null) {
            startProgressDialog();
            ApiManager.getInstance().viewCourseSugg(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    if(result.isSuccess()) {
                        SuggCourse suggCourse = (SuggCourse) result.getObject();

                        // A successful result with no object leaves the views unchanged.
                        if(suggCourse != null) {
                            ImageLoaderUtil.sx_displayImage(suggCourse.getSuggImage(), icon);
                            descTextView.setText(suggCourse.getDesc());

                            // Status 10000 shows the bar and the suggestion title. 10001 hides the
                            // bar, shows the course name and toasts. Any other status sets only
                            // the image and description and leaves the bar as the layout defines
                            // it.
                            if(suggCourse.getSuggStatus() == 10000) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                nameTextView.setText(suggCourse.getSuggTitle());
                            } else if(suggCourse.getSuggStatus() == 10001) {
                                bottomLayout.setVisibility(View.GONE);
                                nameTextView.setText(suggCourse.getSuggCourse());
                                ToastUtil.showShortToast("\u5df2\u7ecf\u63a5\u53d7\u4e86\u8bfe\u7a0b\u63a8\u8350");
                            }
                        }
                    } else {
                        // On a failed load the bar is hidden, the server's message is toasted and
                        // the screen closes after the delay.
                        bottomLayout.setVisibility(View.GONE);
                        ToastUtil.showErrorShortToast2(result.getErrorMessage());
                        delayFinish();
                    }
                }
            });
        }
    }

    private void showRefuseDialog() {
        // Only the negative button has a callback, and that is the one that calls refuse; the
        // positive button has no handler.
        new MaterialDialog.Builder(this)
                .title("\u662f\u5426\u5220\u9664\uff1f")
                .positiveText("\u5426")
                .negativeText("\u662f")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        refuse();
                    }
                })
                .build()
                .show();
    }

    private void refuse() {
        startProgressDialog();
        ApiManager.getInstance().refuseCourseSugg(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // Only success closes the screen; on failure the toast appears and the user can
                // tap again.
                if(result.isSuccess()) {
                    ToastUtil.showShortToast("\u62d2\u7edd\u6210\u529f");
                    delayFinish();
                } else {
                    ToastUtil.showShortToast("\u62d2\u7edd\u5931\u8d25");
                }
            }
        });
    }

    private void agree() {
        startProgressDialog();
        ApiManager.getInstance().agreeCourseSugg(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // Same pattern as refuse: a success toast then a delayed close, or a failure toast
                // with the screen left open.
                if(result.isSuccess()) {
                    ToastUtil.showShortToast("\u63a5\u53d7\u6210\u529f");
                    delayFinish();
                } else {
                    ToastUtil.showShortToast("\u63a5\u53d7\u5931\u8d25");
                }
            }
        });
    }

    private void delayFinish() {
        // new Handler() binds to the calling thread's looper; the 1000 ms delay lets the preceding
        // toast appear before finish runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000l);
    }

    @Override
    protected void onDestroy() {
        // Only calls through to BaseActivity; this class holds nothing that needs releasing.
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.system_course_package_layout;
    }
}
