/*
 * Offers the two learning-time options as a single-choice list and hands the chosen one back to
 * the caller. The adapter reports taps to valueChanged, which keeps one checked item across
 * dataArray, redraws the list and remembers the choice. Leaving by back or home always returns
 * RESULT_OK with that choice, which is null if nothing was accepted. When masterSet is 0 the
 * all-nodes option cannot be chosen.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseManagerPassSubSettingActivity extends BaseActivity implements CourseManagerPassSettingAdapter.OnCourseManagerPassSettingAdapterValueChanged {

    private int masterSet;

    private ListView listView;
    private CourseManagerPassSettingAdapter adapter;
    /**
     * Holds the entries received through the intent; the adapter is built on this list and
     * refreshed with it after each change.
     */
    private List<PassCheck> dataArray = new ArrayList<>();

    /**
     * Stays null until a tap is accepted; the caller ignores a null result.
     */
    private PassCheck selectedPassCheck;

    public static final String Intent_CourseManagerPassSubSettingActivity_masterSet = "Intent_CourseManagerPassSubSettingActivity_masterSet";
    public static final String Intent_CourseManagerPassSubSettingActivity_DataArray = "Intent_CourseManagerPassSubSettingActivity_DataArray";
    public static final String Intent_CourseManagerPassSubSettingActivity_PassCheck = "Intent_CourseManagerPassSubSettingActivity_PassCheck";

    /**
     * Matched by the caller in onActivityResult to recognise this screen's result.
     */
    public static final int RequestCode_CourseManagerPassSubSettingActivity = 7779;

    @Override
    protected int getLayoutResource() {
        return R.layout.course_manager_pass_sub_setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择学时要求");

        masterSet = getIntent().getIntExtra(Intent_CourseManagerPassSubSettingActivity_masterSet, 0);
        List<PassCheck> checks = (List<PassCheck>)getIntent().getSerializableExtra(Intent_CourseManagerPassSubSettingActivity_DataArray);
        if (checks != null && checks.size() > 0) {
            dataArray.clear();
            dataArray.addAll(checks);
        }

        adapter = new CourseManagerPassSettingAdapter(this, R.layout.course_manager_pass_setting_item_layout, dataArray);
        adapter.setMasterSet(masterSet);
        adapter.setOnCourseManagerPassSettingAdapterValueChanged(this);
        // listView is assigned only in bindView, so this needs bindView to have run during
        // super.onCreate.
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindView() {
        listView = (ListView) findViewById(R.id.course_manager_pass_sub_setting_listview);
    }

    @Override
    public void valueChanged(int index) {
        // An out-of-range index is ignored.
        if (dataArray.size() > index) {
            PassCheck check = dataArray.get(index);
            // A rejected tap only shows a warning, keeping the previous checked state and
            // selectedPassCheck.
            if (check.getValue().equalsIgnoreCase("PassedAllNodesInRoster") && masterSet == 0) {
                ToastUtil.showShortToast("当前课程总学时为自定义值，不可选择此条件！");
            }
            else {
                updateCheckState(check);
                adapter.replaceAll(dataArray);
                selectedPassCheck = check;
            }
        }
    }

    private void updateCheckState(PassCheck target) {
        for (PassCheck check : dataArray) {
            // Values are compared case-insensitively. For example, tapping the all-nodes row in
            // [EnoughLearningTimeInRoster, PassedAllNodesInRoster] gives [false, true].
            check.setChecked(check.getValue().equalsIgnoreCase(target.getValue()));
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
        Intent intent = new Intent();
        // The result is OK even when nothing changed; the caller applies it only when this extra
        // is non-null.
        intent.putExtra(Intent_CourseManagerPassSubSettingActivity_PassCheck, selectedPassCheck);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
