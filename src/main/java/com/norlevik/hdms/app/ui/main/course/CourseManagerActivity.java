/*
 * Hosts the course management screen. It reads the course eid, create type and origin flag from
 * the launching intent, then builds a four-page ViewPager of content, settings, material and apply
 * fragments kept in step with a segmented control. It fetches the course from the server to fill
 * the header and to push status values into the content and material fragments. courseStatus, set
 * by that fetch, decides which warning banner each page shows. A CoursePPTUploadSuccessEvent
 * posted on the EventBus triggers a fresh fetch, and registration in onCreate is undone in
 * onDestroy.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.course.event.CoursePPTUploadSuccessEvent;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseManagerApplyFragment;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseManagerContentFragment;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseManagerMaterialFragment;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseManagerSettingFragment;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageModel;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.ui.widget.WarningLayout;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseManagerActivity extends BaseActivity {

  /**
   * initView turns a missing extra into "". This value is handed to every fragment and to the
   * viewCourse request.
   */
  private String eid;
  /**
   * Defaults to 0 when the extra is absent and is passed only to the content fragment.
   */
  private int createType;

  public static final String Intent_CourseManagerActivity_Eid = "Intent_CourseManagerActivity_Eid";
  public static final String Intent_CourseManagerActivity_CreateType =
      "Intent_CourseManagerActivity_CreateType";
  /**
   * When this extra is true, back() goes to MainActivity instead of simply finishing.
   */
  public static final String Intent_CourseManagerActivity_FromCourseCreateActivity =
      "Intent_CourseManagerActivity_FromCourseCreateActivity";

  //课程状态，1：编辑中，2：申请中，3：已审核
  private int courseStatus;
  private WarningLayout warningLayout;
  private RelativeLayout iconLayout;
  private ImageView icon;
  private TextView titleTextView;
  private SegmentedChoiceLayout segmentedLayout;
  private ViewPager mViewPager;
  private FragmentStatePagerAdapter mFragmentAdapter;

  private CourseManagerContentFragment contentFragment;
  private CourseManagerSettingFragment settingFragment;
  private CourseManagerMaterialFragment materialFragment;
  private CourseManagerApplyFragment applyFragment;

  private boolean fromCourseCreateActivity = false;

  private int totalMasterMins;

  @Override protected int getLayoutResource() {
    return R.layout.course_manager_layout;
  }

  /**
   * initView dereferences views looked up in bindView, so those fields must already be set when it
   * runs here.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before the first load so upload events can trigger reloads for the whole life of
    // the screen.
    EventBus.getDefault().register(this);
    initView();
  }

  @Override protected void bindView() {
    warningLayout = (WarningLayout) findViewById(R.id.course_manager_waring_layout);
    iconLayout = (RelativeLayout) findViewById(R.id.course_manager_icon_layout);
    icon = (ImageView) findViewById(R.id.course_manager_icon);
    titleTextView = (TextView) findViewById(R.id.course_manager_title_textview);
    segmentedLayout = (SegmentedChoiceLayout) findViewById(R.id.course_manager_segment_layout);
    mViewPager = (ViewPager) findViewById(R.id.course_manager_view_pager);
    View detailTextView = findViewById(R.id.course_manager_course_detail_textview);
    detailTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        backOrPushCreateActivityAction();
      }
    });
  }

  @Override protected void initView() {
    eid = getIntent().getStringExtra(Intent_CourseManagerActivity_Eid);
    createType = getIntent().getIntExtra(Intent_CourseManagerActivity_CreateType, 0);
    fromCourseCreateActivity =
        getIntent().getBooleanExtra(Intent_CourseManagerActivity_FromCourseCreateActivity, false);

    // Keeps fragments and the API call from receiving a null id.
    if (eid == null) eid = "";

    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
    // Makes the icon area half as tall as the screen is wide, e.g. a 1080 px screen gives a 540 px
    // area.
    layoutParams.height = Utils.getScreenWidth(this) / 2;

    List<String> segmentedTitles = new ArrayList<>();
    segmentedTitles.add("课程内容");
    segmentedTitles.add("学习设置");
    segmentedTitles.add("课程资料");
    segmentedTitles.add("提交申请");
    // Title order matches the adapter positions, so the listener can map a segment index straight
    // to a page index.
    segmentedLayout.setTitles(segmentedTitles);
    segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(int index) {
        mViewPager.setCurrentItem(index);
      }
    });
    ViewUtil.addBottomShadow(this, segmentedLayout);

    contentFragment = CourseManagerContentFragment.newInstance(eid, createType);
    settingFragment = CourseManagerSettingFragment.newInstance(eid);
    materialFragment = CourseManagerMaterialFragment.newInstance(eid);
    applyFragment = CourseManagerApplyFragment.newInstance(eid);

    // getItem returns the instances built above rather than new ones, so the setters called in
    // loadData reach the fragments on screen. Any position above 2 falls through to applyFragment.
    mFragmentAdapter = new FragmentStatePagerAdapter(this.getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {

        if (position == 0) {
          return contentFragment;
        } else if (position == 1) {
          return settingFragment;
        } else if (position == 2) {
          return materialFragment;
        } else {
          return applyFragment;
        }
      }

      @Override public int getCount() {
        return 4;
      }

      @Override public int getItemPosition(Object object) {
        // Reports every page as gone whenever the adapter is notified, so all pages would be
        // rebuilt.
        return POSITION_NONE;
      }
    };
    mViewPager.setAdapter(mFragmentAdapter);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Keeps the segmented control in step when the user swipes between pages.
        segmentedLayout.check(position);
        // The content page warns either that the course is under application or that quizzes can't
        // be added on mobile. The material page warns only during application. The settings and
        // apply pages hide the banner.
        if (position == 0) {
          //课程内容
          if (courseStatus == 2) {
            setWarningLayoutInfo("注意：当前课程申请中，不可编辑内容或资料。", false);
          } else {
            setWarningLayoutInfo("移动端目前不支持添加测验，添加测验请在PC端操作！", false);
          }
        } else if (position == 1) {
          //学习设置
          setWarningLayoutInfo("", true);
        } else if (position == 2) {
          //课程资料
          if (courseStatus == 2) {
            setWarningLayoutInfo("注意：当前课程申请中，不可编辑内容或资料。", false);
          } else {
            setWarningLayoutInfo("", true);
          }
        } else if (position == 3) {
          //提交申请
          setWarningLayoutInfo("", true);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // Sets the first page's banner before the course status is known; loadData replaces it if the
    // course turns out to be under application.
    setWarningLayoutInfo("移动端目前不支持添加测验，添加测验请在PC端操作！", false);

    loadData();
  }

  @Override protected void loadData() {
    super.loadData();
    ApiManager.getInstance().viewCourse(eid, new IFeedBack() {
      @Override public void feedBack(NetResult result) {
        // The model and its fields are used only when checkNetWork accepts the result and the
        // object is non-null.
        if (checkNetWork(result)) {
          CourseManageModel model = (CourseManageModel) result.getObject();
          if (model != null) {
            setTitle(model.getEasyCourse().getTitle());
            if (model.getEasyCourse().getImage() != null
                && model.getEasyCourse().getImage().length() > 0) {
              ImageLoaderUtil.sx_displayImage(model.getEasyCourse().getImage(), icon);
            } else {
              icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_default_course));
            }

            // Mapping: editable gives 1. Otherwise a status above 1000 gives 2 (e.g. 1002) and
            // exactly 1000 gives 3. A lower, non-editable status leaves the previous value, 0
            // before any load.
            if (model.getEasyCourse().isEditable()) {
              //编辑中
              courseStatus = 1;
            } else {
              if (model.getEasyCourse().getStatus() > 1000) {
                //申请中，不可编辑
                courseStatus = 2;
                // Sets the banner right away whichever page is showing, since page changes only
                // recheck it on selection.
                setWarningLayoutInfo("注意：当前课程申请中，不可编辑内容或资料。", false);
              } else if (model.getEasyCourse().getStatus() == 1000) {
                //已审核
                courseStatus = 3;
              }
            }

            int vodRequestStatus = model.getEasyCourse().getVodRequestStatus();

            // A request status of 0 with a non-empty vodRequestEid is raised to 3; any other
            // status is passed on unchanged.
            if (vodRequestStatus == 0) {
              // 有vodRequestEid时状态置为3
              if (model.getEasyCourse().getVodRequestEid() != null
                  && model.getEasyCourse().getVodRequestEid().length() > 0) {
                vodRequestStatus = 3;
              }
            }
            // The fragments were created in initView, so they exist here; these values are pushed
            // again on every reload.
            contentFragment.setVodRequestStatus(vodRequestStatus);

            contentFragment.setBase_eid(model.getEasyCourse().getBase_eid());
            contentFragment.setCourseStatus(courseStatus);

            materialFragment.setBase_eid(model.getEasyCourse().getBase_eid());
            materialFragment.setCourseStatus(courseStatus);
          }
        }
      }
    });
  }

  /**
   * When hiddenLayout is true the text is ignored; otherwise a null text is shown as an empty
   * banner.
   */
  private void setWarningLayoutInfo(String warningText, boolean hiddenLayout) {
    if (hiddenLayout) {
      warningLayout.setVisibility(View.GONE);
    } else {
      warningLayout.setVisibility(View.VISIBLE);
      if (warningText == null) warningText = "";
      warningLayout.setContent(warningText);
    }
  }

  /**
   * Opens the create screen for the same eid without finishing, so returning from it lands back
   * here. The extra keys differ from the ones this activity reads.
   */
  private void backOrPushCreateActivityAction() {
    Intent intent = new Intent(this, CourseCreateActivity.class);
    intent.putExtra("Intent_CourseManageActivity_Eid", eid);
    intent.putExtra("Intent_CourseManageActivity_FromCourseManagerActivity", true);
    startActivity(intent);
  }

  @Override public void onBackPressed() {
    back();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        back();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void back() {
    // When opened from the create screen, CLEAR_TOP brings back an existing MainActivity and
    // removes the activities above it in the task, this one included; otherwise the activity just
    // finishes.
    if (fromCourseCreateActivity) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    } else {
      finish();
    }
  }

  @Override public void setTitle(String title) {
    // A null title becomes "" for both the header text view and the window title.
    if (title == null) title = "";
    titleTextView.setText(title);
    super.setTitle(title);
  }

  /**
   * Returns 0 until a successful load assigns a status.
   */
  public int getCourseStatus() {
    return courseStatus;
  }

  /**
   * Changes only the id used by later loadData calls; fragments created in initView keep the eid
   * they were built with.
   */
  public void setEid(String eid) {
    this.eid = eid;
  }

  /**
   * Reloads the course after a PPT upload so the fragments receive fresh status values.
   */
  @Subscribe public void onMessageEvent(CoursePPTUploadSuccessEvent event) {
    loadData();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
