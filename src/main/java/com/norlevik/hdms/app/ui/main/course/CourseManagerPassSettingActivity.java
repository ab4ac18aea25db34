/*
 * Lets a course manager choose which conditions a learner must meet to pass a course, and saves
 * them when the screen is left. The PassCheck list from the intent is the shared model. initView
 * mirrors it into the switches, and each switch change flips the matching entry through
 * valueChangedAtIndex. The learning-time pair at positions 0 and 1 is chosen on a sub-screen, and
 * its result comes back in onActivityResult. Both back paths go through back, which refuses to
 * leave while nothing is checked, and otherwise posts the checked values and finishes once the
 * request is accepted.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseManagerPassSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private RelativeLayout layout1;
    private Switch switch0, switch2, switch3;
    private TextView textView1;

    private String courseEid;

    /**
     * Filled from the intent and addressed by position: the two learning-time options are expected
     * at 0 and 1, the quiz option at 2 and the evaluation option at 3.
     */
    private List<PassCheck> passChecks = new ArrayList<>();
    /**
     * Passed unchanged to the sub-screen, which uses it to decide whether the all-nodes option may
     * be picked.
     */
    private int masterSet;

    public static final String Intent_CourseManagerPassSettingActivity_CourseEid = "Intent_CourseManagerPassSettingActivity_CourseEid";
    public static final String Intent_CourseManagerPassSettingActivity_PassChecks = "Intent_CourseManagerPassSettingActivity_PassChecks";
    public static final String Intent_CourseManagerPassSettingActivity_masterSet = "Intent_CourseManagerPassSettingActivity_masterSet";

    @Override
    protected int getLayoutResource() {
        return R.layout.course_manager_pass_setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置通过标准");

        initView();
    }

    @Override
    protected void bindView() {
        layout1 = (RelativeLayout) findViewById(R.id.course_manager_pass_setting_layout1);
        switch0 = (Switch) findViewById(R.id.course_manager_pass_setting_switch0);
        textView1 = (TextView) findViewById(R.id.course_manager_pass_setting_textview1);
        switch2 = (Switch) findViewById(R.id.course_manager_pass_setting_switch2);
        switch3 = (Switch) findViewById(R.id.course_manager_pass_setting_switch3);

        switch0.setOnCheckedChangeListener(this);
        switch2.setOnCheckedChangeListener(this);
        textView1.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Needs bindView to have assigned the switches and label before this runs, since the loop
        // below writes to them.
        courseEid = getIntent().getStringExtra(Intent_CourseManagerPassSettingActivity_CourseEid);
        masterSet = getIntent().getIntExtra(Intent_CourseManagerPassSettingActivity_masterSet, 0);

        List<PassCheck> checks = (List<PassCheck>)getIntent().getSerializableExtra(Intent_CourseManagerPassSettingActivity_PassChecks);

        // A missing or empty extra leaves passChecks empty, so no switch is set and back finishes
        // without saving.
        if (checks != null && checks.size() > 0) {
            passChecks.clear();
            passChecks.addAll(checks);
        }

        // Each switch's listener is removed while it is set from code; otherwise onCheckedChanged
        // would fire and valueChangedAtIndex would flip a flag that already matches the switch.
        for (PassCheck check : passChecks) {
            if (check.getValue().equalsIgnoreCase("EnoughLearningTimeInRoster") || check.getValue().equalsIgnoreCase("PassedAllNodesInRoster")) {
                //学时
                if (check.isChecked()) {
                    //选中了某一项
                    switch0.setOnCheckedChangeListener(null);
                    updateLayout0(true);
                    switch0.setOnCheckedChangeListener(this);
                    // The label shows the checked learning-time option; if both were checked, the
                    // later one in the list wins.
                    textView1.setText(check.getName());
                }
            }
            else if (check.getValue().equalsIgnoreCase("PassedAllExamsInRoster")) {
                //测验
                switch2.setOnCheckedChangeListener(null);
                switch2.setChecked(check.isChecked());
                switch2.setOnCheckedChangeListener(this);
            }
            else if (check.getValue().equalsIgnoreCase("TakenEvaInRoster")) {
                //评价
                switch3.setOnCheckedChangeListener(null);
                switch3.setChecked(check.isChecked());
                switch3.setOnCheckedChangeListener(this);
            }
        }
    }

    /**
     * Shows the sub-option row only while the learning-time switch is on. Calling setChecked with
     * the switch's current state, as onCheckedChanged does, raises no new change event.
     */
    private void updateLayout0(boolean on) {
        if (on) {
            switch0.setChecked(true);
            layout1.setVisibility(View.VISIBLE);
        }
        else {
            switch0.setChecked(false);
            layout1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void back() {
        // An empty model means there was nothing to edit, so the screen closes without a request.
        if (passChecks.size() == 0) {
            finish();
            return;
        }

        boolean check = false;
        for (PassCheck passCheck : passChecks) {
            if (passCheck.isChecked()) {
                check = true;
                break;
            }
        }
        // This stops both the back key and the home button from leaving until some condition is
        // checked.
        if (!check) {
            ToastUtil.showShortToast("请至少选择一个通过条件");
            return;
        }

        // semicolon-separated values of the checked conditions
        String value = "";
        // index counts appended values so only the first has no leading separator. For example,
        // with entries 0 and 3 checked, value becomes
        // "EnoughLearningTimeInRoster;TakenEvaInRoster".
        int index = 0;
        for (PassCheck passCheck : passChecks) {
            if (passCheck.isChecked()) {
                if (index == 0) {
                    value = passCheck.getValue();
                }
                else {
                    value = value + ";" + passCheck.getValue();
                }
                index = index + 1;
            }
        }

        startProgressDialog();
        // The third argument is always empty here. On any response the dialog closes, and the
        // screen finishes only when checkNetWork accepts the result; otherwise the user stays and
        // can retry.
        ApiManager.getInstance().savePassCheck(courseEid, value, "", new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (checkNetWork(result)) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only textView1 is registered for clicks, so every click opens the learning-time
        // sub-screen.
        Intent intent = new Intent(this, CourseManagerPassSubSettingActivity.class);
        intent.putExtra(CourseManagerPassSubSettingActivity.Intent_CourseManagerPassSubSettingActivity_masterSet, masterSet);
        if (passChecks.size() >= 2) {
            //绑定学时和总学时
            List<PassCheck> checks = new ArrayList<>();
            // The first two entries are copied into a new ArrayList because the extra must be
            // Serializable and a subList view need not be. With fewer than two entries the
            // sub-screen gets no list.
            checks.addAll(passChecks.subList(0, 2));
            intent.putExtra(CourseManagerPassSubSettingActivity.Intent_CourseManagerPassSubSettingActivity_DataArray, (Serializable) checks);
        }

        startActivityForResult(intent, CourseManagerPassSubSettingActivity.RequestCode_CourseManagerPassSubSettingActivity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (compoundButton.equals(switch0)) {
            updateLayout0(switch0.isChecked());
            // Turning switch0 either on or off clears both learning-time flags, so one must be
            // picked again on the sub-screen before it counts toward back's check.
            valueChangedAtIndex(0);
        }
        else if (compoundButton.equals(switch2)) {
            // For a disabled quiz option, setChecked(false) reverts the switch. That fires this
            // method again, which warns a second time and returns true. The second
            // setChecked(false) changes nothing, so the chain stops.
            boolean warn = valueChangedAtIndex(2);
            if (warn) {
                switch2.setChecked(false);
            }
        }
        else if (compoundButton.equals(switch3)) {
            valueChangedAtIndex(3);
        }
    }

    //return if there s warning
    private boolean valueChangedAtIndex(int index) {
        // Quiz and evaluation flags are toggled rather than set from the switch, so they stay in
        // line only if each switch change reaches here exactly once. An index at or past the list
        // size changes nothing and returns false.
        if (passChecks.size() > index) {
            PassCheck passCheck = passChecks.get(index);
            if (passCheck.getValue().equalsIgnoreCase("PassedAllExamsInRoster") && passCheck.isDisabled()) {
                //考试不可选
                ToastUtil.showShortToast("课程内容中未包含测验，不可选择此条件！");
                return true;
            }
            else {
                if (passCheck.getValue().equalsIgnoreCase("PassedAllExamsInRoster") || passCheck.getValue().equalsIgnoreCase("TakenEvaInRoster")) {
                    boolean checked = passChecks.get(index).isChecked();
                    passChecks.get(index).setChecked(!checked);
                }
                else {
                    if (index == 0) {
                        for (PassCheck check : passChecks) {
                            if (check.getValue().equalsIgnoreCase("EnoughLearningTimeInRoster") || check.getValue().equalsIgnoreCase("PassedAllNodesInRoster")) {
                                check.setChecked(false);
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == CourseManagerPassSubSettingActivity.RequestCode_CourseManagerPassSubSettingActivity) {
                PassCheck target = (PassCheck)data.getSerializableExtra(CourseManagerPassSubSettingActivity.Intent_CourseManagerPassSubSettingActivity_PassCheck);
                // The sub-screen returns null when nothing was tapped there, leaving the flags and
                // label as they were.
                if (target != null) {
                    for (PassCheck check : passChecks) {
                        if (check.getValue().equalsIgnoreCase("EnoughLearningTimeInRoster") || check.getValue().equalsIgnoreCase("PassedAllNodesInRoster")) {
                            // Matching is by value, so the entry equal to the returned option
                            // becomes checked and its partner unchecked. For example, returning
                            // PassedAllNodesInRoster sets that entry true and
                            // EnoughLearningTimeInRoster false; switch0 itself is not touched.
                            check.setChecked(check.getValue().equalsIgnoreCase(target.getValue()));
                        }
                    }

                    textView1.setText(target.getName());
                }
            }
        }
    }
}
