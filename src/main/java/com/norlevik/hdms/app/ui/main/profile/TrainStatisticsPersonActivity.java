/*
 * Shows one person's training statistics from a DeptInfoPersonData passed in the launching intent:
 * avatar, name, online and offline hours and course counts. A further line shows either credits or
 * total hours, chosen by a boolean extra. onCreate sets the title and calls initView, which reads
 * both extras and fills the views through setup(). initView uses the view fields assigned in
 * bindView, so they must already be set.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPersonData;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;

public class TrainStatisticsPersonActivity extends BaseActivity {

    /**
     * Extra key for the serializable DeptInfoPersonData whose figures are displayed.
     */
    public static final String Intent_TrainStatisticsPersonActivity_Data = "Intent_TrainStatisticsPersonActivity_Data";
    /**
     * Extra key for the credit flag; it is read with a default of false, so a missing extra shows
     * total hours.
     */
    public static final String Intent_TrainStatisticsPersonActivity_CreditEnable = "Intent_TrainStatisticsPersonActivity_CreditEnable";
    private DeptInfoPersonData data;
    private boolean creditEnable;
    private RoundImageView icon;
    private TextView nameTv;
    private TextView creditTv;
    private TextView onlineTimeTv;
    private TextView onlineCoursesTv;
    private TextView offlineTimeTv;
    private TextView offlineCoursesTv;

    @Override
    protected int getLayoutResource() {
        return R.layout.train_statistics_person_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle("详情");
        this.initView();
    }

    @Override
    protected void bindView() {
        nameTv = findViewById(R.id.train_statistics_person_name_tv);
        icon = findViewById(R.id.train_statistics_person_icon);
        creditTv = findViewById(R.id.train_statistics_person_credit_tv);
        onlineTimeTv = findViewById(R.id.train_statistics_person_online_time_tv);
        onlineCoursesTv = findViewById(R.id.train_statistics_person_online_courses_tv);
        offlineTimeTv = findViewById(R.id.train_statistics_person_offline_time_tv);
        offlineCoursesTv = findViewById(R.id.train_statistics_person_offline_courses_tv);
    }

    @Override
    protected void initView() {
        // The cast yields null if the extra is absent; setup() then leaves every view as laid out.
        data = (DeptInfoPersonData) getIntent().getSerializableExtra(Intent_TrainStatisticsPersonActivity_Data);
        creditEnable = getIntent().getBooleanExtra(Intent_TrainStatisticsPersonActivity_CreditEnable, false);
        // icon must already be bound by bindView, or this call fails.
        icon.setCircle();
        setup();
    }

    private void setup() {

        // Without data nothing is filled in, and the layout's default texts stay visible.
        if (this.data != null) {

            // Loads the entry's image value into the round avatar view.
            ImageLoaderUtil.sx_displayAvatarImage(this.data.getImg(), icon);

            nameTv.setText(this.data.getName());
            // Each figure is shown as a fixed label followed by the raw value from the data
            // object.
            onlineTimeTv.setText("在线学时：" + this.data.getOnline_time());
            onlineCoursesTv.setText("通过在线课程：" + this.data.getOnline_courses());
            offlineTimeTv.setText("线下学时：" + this.data.getOffline_time());
            offlineCoursesTv.setText("线下培训次数：" + this.data.getOffline_courses());

            // With credit enabled, the credit value is shown; otherwise the line shows the sum of
            // the online and offline hours.
            if (creditEnable) {
                creditTv.setText("学分：" + this.data.getCredit());
            } else {
                creditTv.setText("学时：" + (this.data.getOnline_time() + this.data.getOffline_time()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
