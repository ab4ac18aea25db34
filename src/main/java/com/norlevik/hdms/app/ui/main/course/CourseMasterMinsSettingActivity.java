/*
 * Edits how a course's total required time is set, either summed (masterSet 1) or as a custom
 * number (masterSet 0) picked from three digit wheels. allAction and showCustomAction act as a
 * two-way choice: each sets masterSet, shows or hides the custom row and refreshes the save
 * button. Saving sends eid, masterSet and masterMins to the server. The screen closes only when
 * the status code is 0.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.PickerViewUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourseMasterMinsSettingActivity extends BaseActivity implements View.OnClickListener {

    //0 自定义 1 汇总
    private int masterSet, masterMins;
    /**
     * Only changes the unit in the picker title; the number sent by save is the same either way.
     */
    private boolean masterMinsSecond;
    private TextView allCheckTextView, showCustomCheckTextView, customTextView;
    private TextView allTextView, saveTextView;
    private RelativeLayout customLayout;

    private String eid;

    public static final String Intent_CourseMasterMinsSettingActivity_MasterSet = "Intent_CourseMasterMinsSettingActivity_MasterSet";
    public static final String Intent_CourseMasterMinsSettingActivity_MasterMins = "Intent_CourseMasterMinsSettingActivity_MasterMins";
    public static final String Intent_CourseMasterMinsSettingActivity_MasterMinsSecond = "Intent_CourseMasterMinsSettingActivity_MasterMinsSecond";
    public static final String Intent_CourseMasterMinsSettingActivity_Eid = "Intent_CourseMasterMinsSettingActivity_Eid";

    @Override
    protected int getLayoutResource() {
        return R.layout.course_mastermins_setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("课程总时长计算规则");

        // Read before initView because it branches on masterSet and masterMins. Missing extras
        // give masterSet 0 and masterMins 0, which shows the custom row with the placeholder text.
        eid = getIntent().getStringExtra(Intent_CourseMasterMinsSettingActivity_Eid);
        masterMinsSecond = getIntent().getBooleanExtra(Intent_CourseMasterMinsSettingActivity_MasterMinsSecond, false);
        masterSet = getIntent().getIntExtra(Intent_CourseMasterMinsSettingActivity_MasterSet, 0);
        masterMins = getIntent().getIntExtra(Intent_CourseMasterMinsSettingActivity_MasterMins, 0);

        initView();
    }

    @Override
    protected void bindView() {
        super.bindView();
        allTextView = (TextView) findViewById(R.id.course_mastermins_setting_all_textview);
        allCheckTextView = (TextView)findViewById(R.id.course_mastermins_setting_all_check_textview);
        showCustomCheckTextView = (TextView)findViewById(R.id.course_mastermins_setting_show_custom_check_textview);
        customLayout = (RelativeLayout)findViewById(R.id.course_mastermins_setting_custom_layout);
        customTextView = (TextView)findViewById(R.id.course_mastermins_setting_custom_textview);
        saveTextView = (TextView)findViewById(R.id.course_mastermins_setting_save_btn);

        allCheckTextView.setOnClickListener(this);
        showCustomCheckTextView.setOnClickListener(this);
        customTextView.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A masterSet other than 0 or 1 leaves neither option selected and the save button in its
        // layout state.
        if (masterSet == 0) {
            // Zero counts as not set here, so a stored 0 shows the grey placeholder even though 0
            // can be picked and saved.
            if (masterMins > 0) {
                customTextView.setText(String.format(Locale.CANADA, "%d", masterMins));
                customTextView.setTextColor(getResources().getColor(R.color._666666));
            }
            else {
                customTextView.setText("未设置时长");
                customTextView.setTextColor(getResources().getColor(R.color._999999));
            }

            showCustomAction();
        }
        else if (masterSet == 1) {
            allAction();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_mastermins_setting_all_check_textview:
                //汇总
                allAction();
                break;
            case R.id.course_mastermins_setting_custom_textview:
                //自定义
                String title = "设置要求学时（分钟）";
                if (masterMinsSecond) {
                    title = "设置要求学时（秒）";
                }
                final List<String> options = new ArrayList<>();
                // Each of the three wheels offers the digits 0 to 9, so the value ranges from 0 to
                // 999.
                for (int i = 0; i < 10; i++) {
                    options.add(String.valueOf(i));
                }

                PickerViewUtil.showThirdNOptions(this, title, options, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The three digits are joined and leading zeros removed. For example,
                        // 0,4,5 gives "045" and then "45"; 0,0,7 gives "7"; and 0,0,0 gives "0".
                        String value = options.get(options1) + options.get(options2) + options.get(options3);
                        if (value.equalsIgnoreCase("000")) {
                            value = "0";
                        }
                        else if (value.startsWith("00")) {
                            value = value.substring(2);
                        }
                        else if (value.startsWith("0")) {
                            value = value.substring(1);
                        }

                        // Integer.valueOf ignores leading zeros anyway, so the stripping above
                        // only affects the label text.
                        masterMins = Integer.valueOf(value);
                        customTextView.setText(value);
                        customTextView.setTextColor(getResources().getColor(R.color._666666));

                        updateSaveBtnState();
                    }
                });

                break;
            case R.id.course_mastermins_setting_save_btn:
                save();
                break;
            case R.id.course_mastermins_setting_show_custom_check_textview:
                //显示设置总学时
                showCustomAction();
                break;
            default:
                break;
        }
    }

    /**
     * masterMins is kept when switching to summed and is still sent by save.
     */
    private void allAction() {
        allCheckTextView.setSelected(true);
        masterSet = 1;
        showCustomCheckTextView.setSelected(false);
        customLayout.setVisibility(View.GONE);

        updateSaveBtnState();
    }

    private void showCustomAction() {
        allCheckTextView.setSelected(false);
        masterSet = 0;
        showCustomCheckTextView.setSelected(true);
        customLayout.setVisibility(View.VISIBLE);

        updateSaveBtnState();
    }

    /**
     * The progress dialog closes on every response. On failure the screen stays open, and an alert
     * appears only if the server gave a non-empty message.
     */
    private void save() {
        startProgressDialog();
        ApiManager.getInstance().saveMaster(eid, masterSet, masterMins, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();

                if (result.getStatusCode() == 0) {
                    ToastUtil.showShortToast("保存成功");
                    finish();
                }
                else {
                    if (!result.getErrorMessage().isEmpty()) {
                        showAlert(CourseMasterMinsSettingActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Summed is always savable. Custom needs a masterMins of 0 or more, which every picked value
     * meets, so only a negative value from the intent disables the button.
     */
    private void updateSaveBtnState() {
        boolean enable = false;
        if (masterSet == 1) {
            enable = true;
        }
        else if (masterSet == 0 && masterMins >= 0) {
            enable = true;
        }

        ViewUtil.setInputButtonState(saveTextView, enable);
    }
}
