/*
 * Builds the home screen: a toolbar, a search bar, a tab strip and a ViewPager whose pages come
 * from the tile groups the server returns. loadData fetches the groups and dealData turns them
 * into the parallel titles and fragments lists. The pager adapter and the tab navigator both read
 * those lists by index. setSortSource builds a popup picker over the same lists, so swiping,
 * tapping a title or confirming in the popup all switch to that page and call shouldLoadData on
 * it. The view also starts push registration, shows an announcement banner or a tag chooser from
 * the theme configs, and checks for a newer app version unless ThemeConfigUtil.isGTJA returns
 * true.
 */
package com.norlevik.hdms.app.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.UpdateVersion;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.login.ChooseCourseTagsActivity;
import com.norlevik.hdms.app.ui.main.globalSearch.GlobalSearchActivity;
import com.norlevik.hdms.app.ui.main.home.fragment.HomeDeputyFragment;
import com.norlevik.hdms.app.ui.main.home.fragment.HomeMainFragment;
import com.norlevik.hdms.app.ui.main.home.model.HomeGroup;
import com.norlevik.hdms.app.ui.main.home.model.HomeGroupItem;
import com.norlevik.hdms.app.ui.widget.TTUpdatePopWindow;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.SaveUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    public static final String BroadCast_HomeFragment_updateMessageCount = "BroadCast_HomeFragment_updateMessageCount";
    private View rootView;
    private ViewPager mViewPager;
    private LinearLayout waringLayout;
    private MagicIndicator magicIndicator;
    private RelativeLayout magicIndicatorLyaout;
    private FragmentStatePagerAdapter mFragmentAdapter;
    private TaskUnAuthorityView authorityView;
    private LinearLayout searchLayout;
    private CommonNavigator commonNavigator;
    /**
     * titles and fragments are parallel lists: index i of each describes the same page. Both
     * adapters read them by position, so they must be changed together and then followed by
     * notifyDataSetChanged.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Holds the single filter group handed to the popup; each child's id is the page index it
     * stands for.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    /**
     * JSON text of the last tile-group response that was applied. It stays null until the first
     * successful response and is used to detect later changes.
     */
    private String oldTitlesData;

    /**
     * Created only in setSortSource, so it stays null until the first non-empty group list
     * arrives; sort checks for that.
     */
    private FlowPopWindow  flowPopWindow;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_layout, null);
        setRootsTitle(getTitle(), false, (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        // Push registration starts before initView, so it runs on every view creation even if the
        // page setup later shows the no-permission view.
        initSDK();
        initView();

        return rootView;
    }

    /**
     * 初始化百度推送SDK
     */
    private void initSDK() {
        // Uses the application context so the registration holds no reference to the hosting
        // activity.
        PushManager.startWork(getmActivity().getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");
    }

    @Override
    protected void initView() {
        searchLayout = (LinearLayout) rootView.findViewById(R.id.home_search_layout);
        magicIndicatorLyaout = (RelativeLayout) rootView.findViewById(R.id.home_magic_indicator_layout);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.home_magic_indicator);
        mViewPager = (ViewPager) rootView.findViewById(R.id.home_view_pager);
        authorityView = (TaskUnAuthorityView)rootView.findViewById(R.id.home_view_unauthority_view);
        waringLayout = (LinearLayout)rootView.findViewById(R.id.home_waring_layout);
        rootView.findViewById(R.id.home_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });

        rootView.findViewById(R.id.home_search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        // Page count comes from titles and pages come from fragments, so both lists must have the
        // same length whenever the pager asks.
        mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return fragments.get(arg0);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page that the fragment manager restored is shown instead of getItem's, so the
                // list is pointed at the page the pager actually shows.
                Object item = super.instantiateItem(container, position);
                if (position < fragments.size()) {
                    fragments.set(position, (BaseFragment) item);
                }
                return item;
            }

            // Returning POSITION_NONE makes the pager drop every page on notifyDataSetChanged.
            // dealData relies on this to replace all pages when the group list changes.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };

        // Keeps the tab strip, the popup's selection and lazy loading in step when the user
        // swipes.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Group 0 is passed because setSortSource creates only one group; the page index
                // selects its child.
                flowPopWindow.setSelected(0,position);
                // The bounds check covers a listener call that arrives while the lists hold fewer
                // entries than the pager.
                if (position < fragments.size()) {
                    fragments.get(position).shouldLoadData();
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        // The adapter is set before initMagicIndicator, because ViewPagerHelper.bind attaches to
        // this pager. At this point titles is empty, so both report zero pages until dealData
        // fills them.
        mViewPager.setAdapter(mFragmentAdapter);
        initMagicIndicator();

        magicIndicator.onPageSelected(0);
        mViewPager.setCurrentItem(0);
        // Runs on each view creation, so the tag chooser may open again whenever the view is
        // rebuilt and no tag has been selected.
        checkSystemUpdateTipsAndTags();
        if (!ThemeConfigUtil.isGTJA(getmActivity())){
            checkUpdateVersion();
        }
    }

    private void initMagicIndicator(){
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Called by the navigator after commonNavigator.notifyDataSetChanged, reading the
                // title at the same index as the pager page.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#41A5FF"));
                // shouldLoadData is also called here directly, because ViewPager does not fire
                // onPageSelected when the tapped index is already current.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        flowPopWindow.setSelected(0,index);
                        if (index < fragments.size()) {
                            fragments.get(index).shouldLoadData();
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line indicator is hidden, so only the normal and selected title colours mark
                // the current tab.
                indicator.setVisibility(View.GONE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnReadMsgCount((Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        // Runs on every resume, so the tile groups are fetched again each time the fragment
        // returns. Once oldTitlesData is set, a changed response shows a dialog instead of
        // rebuilding at once.
        firstLoadData();
    }

    private void checkUpdateVersion(){
        ApiManager.getInstance().getVersionUpdate(new IFeedBack(){
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()){
                    UpdateVersion updateVersion = (UpdateVersion) netResult.getObject();
                    if (updateVersion != null){
                        Context context = getmActivity();
                        PackageManager pm = context.getPackageManager();
                        String versionName = "";
                        try {
                            //获得包名和版本信息
                            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                            versionName = packageInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Versions are compared part by part as numbers, so "1.10" sorts after
                        // "1.9"; if the package name lookup fails, versionName stays empty and
                        // any non-empty server version counts as newer.
                        if (StrUtils.compareVersion(updateVersion.getVersion(), versionName) > 0){
                            // When the server version is newer than the one stored under
                            // UpdateVersion_Version, the show-once flag is set true. For example,
                            // stored "2.1" and server "2.2" sets it; stored "2.2" and server "2.2"
                            // leaves it as it was. This code only ever sets the flag to true.
                            String oldVersion = SaveUtil.getStringData(context,"UpdateVersion_Version");
                            if (StrUtils.compareVersion(updateVersion.getVersion(), oldVersion) > 0){
                                SaveUtil.setBooleanData(context,"UpdateVersion_OnlyShowOnce",true);
                            }
                            // The popup needs both the server's showMsg switch and the show-once
                            // flag.
                            if (updateVersion.isShowMsg() && SaveUtil.getBooleanData(context,"UpdateVersion_OnlyShowOnce")){
                                // The popup is anchored to the toolbar, which is attached to the
                                // window and so gives showAsDropDown a valid token.
                                new TTUpdatePopWindow(context,updateVersion).showAsDropDown(rootView.findViewById(R.id.cobo_toolbar));
                            }
                        }
                    }
                }
            }
        });
    }

    private void checkSystemUpdateTipsAndTags(){
        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // The banner shows only when configs exist, the announcement switch is on and its text is
        // non-empty; otherwise the banner is hidden.
        if (themeConfigs != null && themeConfigs.isUpdateAnn() && themeConfigs.getUpdateContent().length() > 0) {
            TextView tipsLabel = waringLayout.findViewById(R.id.warning_tips_tv);
            tipsLabel.setText(themeConfigs.getUpdateContent());
            waringLayout.setVisibility(View.VISIBLE);
        }
        else {
            waringLayout.setVisibility(View.GONE);
        }
        // Opens the tag chooser when the configs ask for interest tags and none has been chosen
        // yet.
        if (themeConfigs != null && themeConfigs.isShowInterestTag() && !themeConfigs.isHasSelectedTag()) {
            Intent intent = new Intent(getContext(), ChooseCourseTagsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void firstLoadData() {
        // The spinner is shown before the base class runs, and it is closed in the callback in
        // loadData.
        startProgressDialog("", false);
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().listTileGroup(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The dialog is closed first, so it closes on both success and failure.
                dismissProgressDialog();
                final JSONObject jsonObject = (JSONObject) result.getObject();
                try {
                    // fastjson maps the response into HomeGroup and replaces the result's object
                    // with it. If parsing fails, the error is printed and the result keeps its
                    // original object.
                    HomeGroup homeGroup = JSON.parseObject(jsonObject.toString(), HomeGroup.class);
                    result.setObject(homeGroup);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (result.isSuccess())  {
                    // The first successful response is applied directly and remembered.
                    if (oldTitlesData == null){
                        oldTitlesData = jsonObject.toString();
                        dealData(result);
                    }else{
                        // A response whose text equals the stored one, ignoring case, changes
                        // nothing. A different one shows an alert, and the pages are rebuilt only
                        // from its button callback.
                        if (!oldTitlesData.equalsIgnoreCase(jsonObject.toString())){
                            getmActivity().showAlert2(getmActivity(), "您的首页权限发生改变，即将为您更新到最新内容！", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The stored text is updated only inside the callback,
                                    // together with the rebuild, so it always matches what is on
                                    // screen.
                                    oldTitlesData = jsonObject.toString();
                                    dealData(result);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void dealData(NetResult result){
        HomeGroup homeGroup = (HomeGroup) result.getObject();
        // A null group or an empty list falls through to the no-permission view below.
        if (homeGroup != null && homeGroup.getData().size() > 0)  {
            searchLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            authorityView.setVisibility(View.GONE);
            // Both lists are cleared before being refilled, so stale pages never mix with new
            // ones.
            titles.clear();
            fragments.clear();
            // With a single group the tab strip is hidden, since there is nothing to switch
            // between.
            if (homeGroup.getData().size() == 1){
                magicIndicatorLyaout.setVisibility(View.GONE);
            }else{
                magicIndicatorLyaout.setVisibility(View.VISIBLE);
            }
            for (HomeGroupItem item :homeGroup.getData()){
                titles.add(item.getName());
                // A group flagged top gets a HomeMainFragment, and every other group gets a
                // HomeDeputyFragment keyed by its eid. For example, groups [A top, B eid 5] give
                // titles [A, B] and fragments [HomeMainFragment, HomeDeputyFragment(5, "",
                // false)].
                if (item.isTop()){
                    HomeMainFragment mainFragment = new HomeMainFragment();
                    fragments.add(mainFragment);
                }else{
                    HomeDeputyFragment deputyFragment = new HomeDeputyFragment(item.getEid(),"",false);
                    fragments.add(deputyFragment);
                }
            }
            // The popup is rebuilt before the adapters are notified, so its choices match the new
            // lists.
            setSortSource();
            mFragmentAdapter.notifyDataSetChanged();
            commonNavigator.notifyDataSetChanged();
        }
        else  {
            magicIndicatorLyaout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            authorityView.setVisibility(View.VISIBLE);
            // The no-permission view replaces the pager, the search bar and the tab strip.
            authorityView.showUnAuthorityViewWithoutIconAndTitle();
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)searchLayout.getLayoutParams();
            // Sets a 10dp bottom margin on the search bar's existing layout params.
            param.bottomMargin = Utils.dp2px(10);
        }
    }

    private void setSortSource(){
        // dictList is rebuilt from scratch, and a new FlowPopWindow replaces the previous one on
        // each call.
        dictList.clear();
        FiltrateBean materialDic = new FiltrateBean();
        materialDic.setTypeName("选择类型");
        List<FiltrateBean.Children> materialChildrens = new ArrayList<>();
        int i = 0;
        // Each title becomes a child whose id is its index and whose object is the matching
        // fragment, with the first child preselected. For example, three titles give ids 0, 1 and
        // 2, with 0 selected.
        for (String title :titles){
            FiltrateBean.Children children = new FiltrateBean.Children();
            children.setValue(title);
            children.setId(i);
            children.setObject(fragments.get(i));
            materialChildrens.add(children);
            if (i == 0){
                children.setSelected(true);
            }
            i++;
        }
        materialDic.setChildren(materialChildrens);
        dictList.add(materialDic);
        flowPopWindow = new FlowPopWindow(getmActivity(), dictList);

        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Walks every child and calls setIndex for each selected one. If more than one is
                // selected, the last in list order decides the page shown.
                for (FiltrateBean bean : dictList) {
                    List<FiltrateBean.Children> filrates = bean.getChildren();
                    for (int j = 0; j < filrates.size(); j++) {
                        FiltrateBean.Children spChildren = filrates.get(j);
                        if (spChildren.isSelected()) {
                            int id = spChildren.getId();
                            setIndex(id);
                        }

                    }
                }
            }
        });
    }

    private void sort(){
        if (flowPopWindow != null) {
            // The popup drops down under the tab strip container.
            flowPopWindow.showAsDropDown(magicIndicatorLyaout);
        }
    }

    private void search(){
        Intent globalSearchActivity = new Intent(getmActivity(), GlobalSearchActivity.class);
        startActivity(globalSearchActivity);
    }

    /**
     * Does the same as a title tap: it moves the indicator and the pager, then triggers loading.
     * shouldLoadData is called directly because setCurrentItem on the current page fires no
     * callback.
     */
    private void setIndex(int position){
        magicIndicator.onPageSelected(position);
        mViewPager.setCurrentItem(position);
        if (position < fragments.size()) {
            fragments.get(position).shouldLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        // The empty string is what onCreateView passes to setRootsTitle.
        return "";
    }
}
