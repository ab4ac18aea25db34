/*
 * Drives a form whose rows are CourseManageValue entries, held in one list shared with
 * CourseCreateAdapter. Rows change through adapter callbacks and activity results, each going
 * through setValue, which refreshes the list and the save button. loadData replaces the rows in
 * place with a fetched course. save sends every row with the eid and the create type. It then
 * either signals the course manager through EventBus or opens the manager on the new course's eid.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseCreateAdapter;
import com.norlevik.hdms.app.ui.main.course.constant.CreateType;
import com.norlevik.hdms.app.ui.main.course.event.CoursePPTUploadSuccessEvent;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageModel;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;
import com.norlevik.hdms.app.util.ImageUtilActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * First step of making a course of one media kind (501 video to 504 media): fill in cover, title,
 * description, language, lecturer and provider, save it, then go on to its content in the
 * course manager. Opened from the course manager with a course's eid, it loads that course into
 * the form and saves it under that eid, going back to the manager, which reloads it.
 */
public class CourseCreateActivity extends ImageUtilActivity implements CourseCreateAdapter.OnCourseManageChangeListener {

    private ListView listView;
    private TextView bottomTextView;

    private CourseCreateAdapter adapter;
    private CourseManageModel model;
    /**
     * The adapter shows this same list, so rows are replaced with clear and addAll, never with a
     * new list. Row positions are fixed: 0 cover, 1 title, 2 description, 5 lecturer, 6 provider.
     */
    private List<CourseManageValue> values = new ArrayList<>();
    /**
     * createType is video when the intent has no value, and may be replaced by the loaded course's
     * type.
     */
    private int createType;
    /**
     * eid is absent for a new course and set for an existing one; it decides the title, loading
     * and what the save call updates.
     */
    private String eid;
    /**
     * fromCourseManager decides what a successful save does next.
     */
    private boolean fromCourseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createType = getIntent().getIntExtra("Intent_CourseManageActivity_CreateType", CreateType.Video);
        eid = getIntent().getStringExtra("Intent_CourseManageActivity_Eid");
        fromCourseManager = getIntent().getBooleanExtra("Intent_CourseManageActivity_FromCourseManagerActivity", false);
        // An eid takes precedence over the create type in choosing the title.
        if (eid != null && eid.length() > 0) {
            setTitle("课程详情");
        } else if (createType == CreateType.Audio) {
            setTitle("创建音频微课");
        } else if (createType == CreateType.Image) {
            setTitle("创建图片微课");
        } else if (createType == CreateType.Media) {
            setTitle("创建图文微课");
        } else {
            setTitle("创建视频微课");
        }
        initView();
    }

    @Override
    protected void bindView() {
        listView = findViewById(R.id.course_create_listview);
        bottomTextView = findViewById(R.id.course_create_bottom_textview);
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void initView() {
        // Easy tags stay off unless a theme config is present and allows them.
        boolean employeeCanSetEasyTag = false;
        ThemeConfigs currentConfig = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        if (currentConfig != null) {
            employeeCanSetEasyTag = currentConfig.isEmployeeCanSetEasyTag();
        }
        model = new CourseManageModel();
        // The form starts from the default rows of a new model, before any fetch.
        values.addAll(model.getValues());
        adapter = new CourseCreateAdapter(values, this, employeeCanSetEasyTag, this);
        listView.setAdapter(adapter);
        updateBtnState();
        loadData();
    }

    /**
     * The course of the eid fills the form; its course type (1 video to 4 media) is saved with it.
     */
    @Override
    protected void loadData() {
        if (eid == null || eid.length() == 0) return;
        startProgressDialog();
        ApiManager.getInstance().viewCourse(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    model = (CourseManageModel) netResult.getObject();
                    // Example: course type 1 gives 501. A type of 0 or less keeps the type from
                    // the intent.
                    if (model.getEasyCourse().getCourseType() > 0) {
                        createType = model.getEasyCourse().getCourseType() + 500;
                    }
                    values.clear();
                    values.addAll(model.getValues());
                    adapter.notifyDataSetChanged();
                    updateBtnState();
                }
            }
        });
    }

    /**
     * Title (row 1) and description (row 2) are required; the saved course opens in the course
     * manager to get its content.
     */
    private void save() {
        // Same rule as updateBtnState: an alert is shown instead of a request when either row is
        // unset.
        if (!values.get(1).hasSetup() || !values.get(2).hasSetup()) {
            showAlert(this, "标题和简介不能为空!");
            return;
        }
        startProgressDialog();
        ApiManager.getInstance().saveCourse(values, eid, "", createType, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Coming from the manager, a success posts the event and closes without opening a
                // new screen.
                if (netResult.isSuccess() && fromCourseManager) {
                    EventBus.getDefault().post(new CoursePPTUploadSuccessEvent());
                    finish();
                } else if (netResult.isSuccess() && netResult.getObject() instanceof String) {
                    Intent intent = new Intent(CourseCreateActivity.this, CourseManagerActivity.class);
                    intent.putExtra(CourseManagerActivity.Intent_CourseManagerActivity_Eid, (String) netResult.getObject());
                    intent.putExtra(CourseManagerActivity.Intent_CourseManagerActivity_CreateType, createType);
                    intent.putExtra(CourseManagerActivity.Intent_CourseManagerActivity_FromCourseCreateActivity, true);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onChangeListen(int position, String resume) {
        // The ad image comes as its URL and image id joined by "xsx_sep"; the id is what is saved.
        if (resume != null && resume.contains("xsx_sep")) {
            // Example: "a.jpgxsx_sep12" gives desc "a.jpg" and subEid "12". "a.jpgxsx_sep" splits
            // into one part, since split drops trailing empty strings, so subEid is null.
            String[] parts = resume.split("xsx_sep");
            setValue(position, parts[0], parts.length > 1 ? parts[1] : null);
            return;
        }
        setValue(position, resume, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change no row.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == CourseCreateAdapter.RequestCode_EditInfo_Course_Title) {
            setValue(1, data.getStringExtra("Intent_EditInfoActivity_item"), null);
        } else if (requestCode == CourseCreateAdapter.RequestCode_EditInfo_Course_Resume) {
            setValue(2, data.getStringExtra("Intent_EditInfoActivity_item"), null);
        } else if (requestCode == CourseCreateAdapter.RequestCode_EditInfo_Course_Icon) {
            // The album returns the chosen cover under its own extra, which goes to row 0.
            setValue(0, data.getStringExtra("Intent_AlbumActivity_Item"), null);
        } else if (requestCode == CourseCreateAdapter.RequestCode_EditInfo_Course_Teacher) {
            // Person rows take both the picked name, shown as the row's text, and the person's
            // eid.
            setValue(5, data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Name"),
                    data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Eid"));
        } else if (requestCode == CourseCreateAdapter.RequestCode_EditInfo_Course_Provider) {
            setValue(6, data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Name"),
                    data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Eid"));
        }
    }

    /**
     * An empty value leaves the row unset; subEid carries the picked person's eid where the row
     * holds one.
     */
    private void setValue(int position, String str, String subEid) {
        CourseManageValue value = values.get(position);
        // An empty value only marks the row unset; its old desc and subEid are kept.
        if (TextUtils.isEmpty(str)) {
            value.setup(false);
        } else {
            value.setDesc(str);
            value.setup(true);
            value.setChange(true);
            // A null subEid keeps whatever subEid the row already had.
            if (subEid != null) {
                value.setSubEid(subEid);
            }
        }
        adapter.notifyDataSetChanged();
        updateBtnState();
    }

    private void updateBtnState() {
        // The save button is enabled only when both title and description are set.
        ViewUtil.setInputButtonState(bottomTextView, values.get(1).hasSetup() && values.get(2).hasSetup());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_create_layout;
    }
}
