/*
 * Builds the home screen's bottom tab bar of up to five radio buttons and pairs each kept button
 * with a fragment. Tabs come from the server theme config when it has navigation entries and the
 * user is not a GTJA test user. Otherwise one of two fixed tab sets is used. A FragmentTabAdapter
 * then switches fragments as tabs change, and its extra listener swaps each config-driven tab's
 * icon between the checked and normal image. The screen also asks once for the phone-number
 * permission and needs two back presses to exit.
 */
package com.norlevik.hdms.app.ui.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TabBarModel;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.adapter.FragmentTabAdapter;
import com.norlevik.hdms.app.ui.main.coursesselection.CourseSelectionFragment;
import com.norlevik.hdms.app.ui.main.jupt.JEDataFragment;
import com.norlevik.hdms.app.ui.main.jupt.JMyFragment;
import com.norlevik.hdms.app.ui.main.jupt.JNoticeFragment;
import com.norlevik.hdms.app.ui.main.jupt.JRecommendFragment;
import com.norlevik.hdms.app.ui.main.task.MyTaskFragment;
import com.norlevik.hdms.app.ui.widget.TTRadioButton;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.app.util.SaveUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTaskActivity {

  /**
   * Filled in onCreate in the same order as the radio buttons left in rgs, then handed to
   * FragmentTabAdapter.
   */
  public List<BaseFragment> fragments = new ArrayList<>();

  private RadioGroup rgs;
  private TTRadioButton rb1,rb2,rb3,rb4,rb5;

  /**
   * Preference key that records that the permission prompt has already been shown.
   */
  private final static String Permissions_ShowDisable="Permissions_ShowDisable";

  public static final String Intent_MainActivity_Index="Intent_MainActivity_Index";
  /**
   * Initial tab from the launching intent, default 0, passed to FragmentTabAdapter as the starting
   * selection.
   */
  private int checkedIndex=0;

  public static final String Intent_MainActivity_CourseSelection_Index="Intent_MainActivity_CourseSelection_Index";
  /**
   * Used only in the fallback tab set, where it is passed to CourseSelectionFragment.
   */
  private int courseSelectionIndex=0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rightViewHidden = true;

    checkedIndex=getIntent().getIntExtra(Intent_MainActivity_Index,0);
    courseSelectionIndex = getIntent().getIntExtra(Intent_MainActivity_CourseSelection_Index,0);
    rgs= findViewById(R.id.tabs_rg);
    ViewUtil.addTopShadow(this,rgs);
    rb1 = findViewById(R.id.tab_rb_a);
    rb2 = findViewById(R.id.tab_rb_b);
    rb3 = findViewById(R.id.tab_rb_c);
    rb4 = findViewById(R.id.tab_rb_d);
    rb5 = findViewById(R.id.tab_rb_e);

    // Positions in this list are the slots that config entries fill in order.
    List<TTRadioButton> rbs=new ArrayList<>();
    rbs.add(rb1);
    rbs.add(rb2);
    rbs.add(rb3);
    rbs.add(rb4);
    rbs.add(rb5);

    ThemeConfigs tc=ThemeConfigsSingleton.getInstance().getThemeConfigs();
    // The config path runs only when the config exists, lists at least one navigation entry, and
    // the user is not a GTJA test user.
    if(tc!=null && tc.getBottomNavigation().size()>0 && !ThemeConfigUtil.isGTJATestUser(this)){
      int size=0;
      for (TabBarModel md:tc.getBottomNavigation()){
        // size counts slots used, so no more than five entries ever get a button.
        if(size>=5){
          break;
        }
        // For test users a SuggCourses entry is skipped without using a slot, so the next entry
        // takes its button.
        if(ThemeConfigUtil.isTestUser(this) && md.getKey().equalsIgnoreCase("SuggCourses")){
          continue;
        }
        final TTRadioButton rb=rbs.get(size);
        BaseFragment fragment= MenuUtil.getFragment(md.getKey(),this);
        // An entry whose key MenuUtil cannot turn into a fragment leaves its button untagged, but
        // it still uses a slot. For entries A, unknown, B, rb1 gets A, rb3 gets B, and rb2 is
        // removed later.
        if(fragment!=null){
          fragments.add(fragment);
          rb.setObject(md);
          // The true tag marks the button as in use for the removal pass below.
          rb.setTag(true);

          rb.setText(md.getTitle());
          // Icons are loaded at 24dp square, and the same bounds are applied to the drawable in
          // each callback.
          final ImageSize imageSize=new ImageSize(Utils.dp2px(24),Utils.dp2px(24));
          // The button's current checked state picks the checked or normal image, which becomes
          // the top compound drawable once loaded.
          if(rb.isChecked()){
            ImageLoaderUtil.sx_loadImageSync(StrUtils.getHostImg(md.getImageChecked()), imageSize, new ImageLoadingListener() {
              @Override
              public void onLoadingStarted(String imageUri, View view) {}
              @Override
              public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
              @Override
              public void onLoadingCancelled(String imageUri, View view) {}
              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Resources resources = getResources();
                BitmapDrawable mapDrawable = new BitmapDrawable(resources,loadedImage);
                mapDrawable.setBounds(0, 0, imageSize.getWidth(), imageSize.getHeight());
                rb.setCompoundDrawables(null, mapDrawable, null, null);
              }
            });
          }else{
            ImageLoaderUtil.sx_loadImageSync(StrUtils.getHostImg(md.getImage()), imageSize, new ImageLoadingListener() {
              @Override
              public void onLoadingStarted(String imageUri, View view) {}
              @Override
              public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
              @Override
              public void onLoadingCancelled(String imageUri, View view) {}
              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Resources resources = getResources();
                BitmapDrawable mapDrawable = new BitmapDrawable(resources,loadedImage);
                mapDrawable.setBounds(0, 0, imageSize.getWidth(), imageSize.getHeight());
                rb.setCompoundDrawables(null, mapDrawable, null, null);
              }
            });
          }
        }

        // Incremented even when no fragment was made, so that slot stays untagged.
        size++;
      }

      try {
        // When fewer fragments than buttons exist, every untagged button is removed. With three
        // fragments in the first three slots, rb4 and rb5 go.
        if(fragments.size()<rbs.size()){
          for (TTRadioButton rb:rbs){
            if(rb.getTag()!=null && (boolean)rb.getTag()){
              continue;
            }
            rgs.removeView(rb);
          }
        }
      }catch (Exception e) {
        e.printStackTrace();
      }

    }else{
      // GTJA test user: four fixed fragments. rb4 is removed, so the fourth fragment pairs with
      // rb5, and only the first three buttons get new labels.
      if(ThemeConfigUtil.isGTJATestUser(this)){
        fragments.add(new JRecommendFragment());
        fragments.add(new JEDataFragment());
        fragments.add(new JNoticeFragment());
        JMyFragment jMyFragment=new JMyFragment();
        jMyFragment.setHome(true);
        fragments.add(jMyFragment);

        TTRadioButton ra=findViewById(R.id.tab_rb_a);
        ra.setText("首页");
        TTRadioButton rb=findViewById(R.id.tab_rb_b);
        rb.setText("电子学习资料");
        TTRadioButton rc=findViewById(R.id.tab_rb_c);
        rc.setText("通知");

        rgs.removeView(rb4);
      }else{
        // Default set has two fragments. rb1, rb4 and rb5 are removed, leaving rb2 and rb3, and
        // rb2 is checked.
        MyTaskFragment myTaskFragment=new MyTaskFragment();
        myTaskFragment.setHome(true);
        fragments.add(myTaskFragment);

        CourseSelectionFragment fragment1=new CourseSelectionFragment(courseSelectionIndex);
        fragment1.setHome(true);
        fragments.add(fragment1);

        rb2.setChecked(true);

        rgs.removeView(rb1);
        rgs.removeView(rb4);
        rgs.removeView(rb5);
      }
    }

    // index is the selected position among the children left in the group. Only buttons given a
    // TabBarModel on the config path carry an object, so fallback tabs keep their icons.
    new FragmentTabAdapter(this,this,fragments,R.id.tab_content,rgs,checkedIndex).setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
      @Override
      public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkId, int index) {
        int size=radioGroup.getChildCount();
        for (int i=0;i<size;i++){
          // Assumes every child of the group is a TTRadioButton.
          final TTRadioButton rb=(TTRadioButton)radioGroup.getChildAt(i);
          final ImageSize imageSize=new ImageSize(Utils.dp2px(24),Utils.dp2px(24));

          TabBarModel md=(TabBarModel) rb.getObject();
          if(md!=null){
            // The selected button gets its title reset and the checked image, and every other
            // button loads its normal image.
            if(i==index){
              rb.setText(md.getTitle());
              ImageLoaderUtil.sx_loadImageSync(StrUtils.getHostImg(md.getImageChecked()), imageSize, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {}
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                @Override
                public void onLoadingCancelled(String imageUri, View view) {}
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                  Resources resources = getResources();
                  BitmapDrawable mapDrawable = new BitmapDrawable(resources,loadedImage);
                  mapDrawable.setBounds(0, 0, imageSize.getWidth(), imageSize.getHeight());
                  rb.setCompoundDrawables(null, mapDrawable, null, null);
                }
              });
            }else{
              ImageLoaderUtil.sx_loadImageSync(StrUtils.getHostImg(md.getImage()), imageSize, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {}
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                @Override
                public void onLoadingCancelled(String imageUri, View view) {}
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                  Resources resources = getResources();
                  BitmapDrawable mapDrawable = new BitmapDrawable(resources,loadedImage);
                  mapDrawable.setBounds(0, 0, imageSize.getWidth(), imageSize.getHeight());
                  rb.setCompoundDrawables(null, mapDrawable, null, null);
                }
              });
            }
          }
        }
      }
    });

    //第一次打开时，提示是否同意开启权限，只弹一次，无论是否开启
    if(!SaveUtil.getBooleanData(this,Permissions_ShowDisable) && !ThemeConfigUtil.isTestUser(this)){
      XXPermissions.with(this)
        // 申请单个权限
        .permission("android.permission.READ_PHONE_NUMBERS")
        .request(new OnPermissionCallback() {
          @Override
          public void onGranted(List<String> permissions, boolean all) {
            SaveUtil.setBooleanData(MainActivity.this,Permissions_ShowDisable,true);
            // all is false when only some of the requested permissions were granted, and a toast
            // tells the user how to enable them.
            if (!all) {
              ToastUtil.showLongToast("您已拒绝某些权限，如需开启可在设备系统设置中打开，否则使用App过程中可能会受影响。");
            }
          }
        });
    }
    // Written right after the request is issued, not in its callback, so a denial still counts as
    // shown.
    SaveUtil.setBooleanData(this,Permissions_ShowDisable,true);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.main;
  }

  @Override
  protected boolean isHome() {
    return true;
  }

  /**
   * Time of the last back press. It starts at 0, so the first press always shows the toast.
   */
  private long exitTime = 0;

  /**
   * 双击返回键退出
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // With a press at t, a second press at t+1500 ms finishes, but one at t+2500 ms shows the
      // toast again and restarts the window.
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        ToastUtil.showLongToast("再按一次退出");
        exitTime = System.currentTimeMillis();
      } else {
        finish();
      }
      // Consumes the back key so the base class does not handle it.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
