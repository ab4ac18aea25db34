/*
 * Shows the home screen as a pull-to-refresh list of typed tiles fetched page by page from the
 * server, with a quote header on top built from the theme configuration when one is present. Each
 * load goes through loadData, which asks ApiManager for the current page. Its callback appends the
 * tiles, copies per-tile display flags onto their children, drops tiles that have nothing to show
 * and then notifies HomeAdapter, which received dataArray in initView. refreshData resets the page
 * counter to 0, only a successful response advances it, and the no-more-data footer follows the
 * raw tile count reaching the server's total.
 */
package com.norlevik.hdms.app.ui.main.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.home.adapter.HomeAdapter;
import com.norlevik.hdms.app.ui.main.home.model.HomeDiscuss;
import com.norlevik.hdms.app.ui.main.home.model.HomeModel;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.Instructor;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowItem;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ListUtil;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeMainFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private HomeAdapter adapter;
    /**
     * Tiles the adapter renders. It is passed to HomeAdapter in initView and only changed in place
     * here (clear, addAll, remove), always followed by notifyDataSetChanged or the empty state.
     */
    private List<HomeTileModel> dataArray = new ArrayList<>();
    //用于判断加载更多
    private List<HomeTileModel> originDataArray = new ArrayList<>();
    /**
     * Zero-based page sent to requestForHome. refreshData resets it and only a successful response
     * increments it, so after a failure the next load asks for the same page again.
     */
    private int page = 0;

    /**
     * Footer inflated once in initView. It is removed on a refresh or a failure and added once the
     * received tile count reaches the server total.
     */
    private ViewGroup footerView;

    /**
     * These three views are assigned only when setFamous finds a theme background image; otherwise
     * they stay null.
     */
    private ImageView famousIcon;
    private TextView wisdomTextView;
    private TextView famousTextView;
    private RelativeLayout famousLayout;

    public static HomeMainFragment newInstance() {
        return new HomeMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout params from the XML are not resolved against
        // container.
        return inflater.inflate(R.layout.home_main_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView uses both views, so they must be looked up before it runs.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.home_main_refresh_layout);
        listView = (ListView) findViewById(R.id.home_main_listview);
        initView();
    }

    @Override
    protected void initView() {
        super.addRefreshHeaderAndFooter(refreshLayout);
        footerView = (ViewGroup) View.inflate(getmActivity(), R.layout.no_more_data_layout, null);
        // The row is a fixed 90dp high. A view added as a ListView footer takes
        // AbsListView.LayoutParams.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(90)));

        // The adapter gets dataArray itself, and the load callback edits that same list.
        adapter = new HomeAdapter(getmActivity(), dataArray);
        listView.setAdapter(adapter);
        // The quote header is attached before super.initView() and before any tiles arrive.
        setFamous();
        super.initView();
    }

    private void setFamous() {
        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        View view = View.inflate(getmActivity(), R.layout.home_main_famous_layout, null);
        // The header is always added to the list; when there is no theme or no background image it
        // is hidden with GONE rather than left out.
        listView.addHeaderView(view);
        if (themeConfigs == null || themeConfigs.getBackgroudImage().length() <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            famousIcon = (ImageView) view.findViewById(R.id.home_main_famous_icon);
            wisdomTextView = (TextView) view.findViewById(R.id.home_main_wisdom_textview);
            famousTextView = (TextView) view.findViewById(R.id.home_main_famous_textview);
            // The image shown is the fame background, while the visibility test above checks the
            // background image field.
            ImageLoaderUtil.sx_displayImage(themeConfigs.getFameBackground(), famousIcon);
            famousTextView.setText(themeConfigs.getFamous());
            wisdomTextView.setText(themeConfigs.getWisdom());
        }

    }

    @Override
    protected void firstLoadData() {
        // Shows the spinner and starts the base first load only while no tiles are held, so coming
        // back to a filled fragment does not fetch again.
        if (dataArray.size() <= 0) {
            startProgressDialog();
            super.firstLoadData();
        }
    }

    @Override
    protected void refreshData() {
        // Starting again at page 0 makes the callback clear both lists and remove the footer
        // before it adds the new tiles.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        // Adds nothing of its own; the request uses the page the last successful response already
        // advanced.
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The callback reads the page field when the response arrives, not the value sent with the
        // request.
        ApiManager.getInstance().requestForHome(page, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    // Both the success and failure branches stop the spinner and the refresh and
                    // load-more indicators first.
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    // First page: earlier tiles and the footer are cleared so a refresh starts
                    // from an empty list.
                    if (page == 0) {
                        dataArray.clear();
                        originDataArray.clear();
                        listView.removeFooterView(footerView);
                    }
                    HomeModel homeModel = (HomeModel) result.getObject();
                    dataArray.addAll(homeModel.getTiles());
                    // originDataArray keeps every tile received, including those later removed
                    // from dataArray, so it counts what the server has sent for the comparison
                    // with getTotal below.
                    originDataArray.addAll(homeModel.getTiles());
                    List<HomeTileModel> readToRemoveDataArray = new ArrayList<>();
                    readToRemoveDataArray.clear();
                    // The loop walks a copy because it removes tiles from dataArray; removing
                    // inside a for-each over dataArray itself would throw
                    // ConcurrentModificationException. The copy also holds tiles from earlier
                    // pages, so each response runs this preparation on them again.
                    readToRemoveDataArray.addAll(dataArray);

                    for (HomeTileModel tileModel : readToRemoveDataArray
                            ) {
                        //提前判断是否需要将项目名字隐藏
                        for (int i = 0; i < tileModel.getData().getItems().size(); i++) {
                            // Each child item gets the tile's hide and alignment settings, so it
                            // carries them on its own.
                            TopTileItem item = tileModel.getData().getItems().get(i);
                            item.setHideSubName(tileModel.isHideSubName());
                            item.setAlignSubName(tileModel.getAlignSubName());
                        }

                        //提前判断是否需要将项目名字隐藏
                        for (int i = 0; i < tileModel.getData().getCourses().size(); i++) {
                            Course course = tileModel.getData().getCourses().get(i);
                            course.setHideSubName(tileModel.isHideSubName());
                            course.setAlignSubName(tileModel.getAlignSubName());
                        }

                        //提前判断是否需要将项目名字隐藏
                        for (int i = 0; i < tileModel.getData().getNews().size(); i++) {
                            HomeNews news = tileModel.getData().getNews().get(i);
                            news.setHideSubName(tileModel.isHideSubName());
                            news.setAlignSubName(tileModel.getAlignSubName());
                        }

                        // Forum tile: forums is rebuilt as the pinned lastOnTop entries followed
                        // by latest. For example, 3 pinned and 5 latest give 8 forums, with only
                        // the third pinned one marked lastTop.
                        if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_ForumTile)) {
                            List<HomeDiscuss> newArray = new ArrayList<>();
                            tileModel.getData().getForums().clear();
                            if (ListUtil.isNotEmpty(tileModel.getData().getLastOnTop())) {
                                int i = 0;
                                for (HomeDiscuss discuss : tileModel.getData().getLastOnTop()
                                        ) {
                                    discuss.setTop(true);
                                    i++;
                                    // i counts the entries visited so far, so it equals the size
                                    // only at the last pinned one.
                                    if (tileModel.getData().getLastOnTop().size() == i) {
                                        discuss.setLastTop(true);
                                    } else {
                                        discuss.setLastTop(false);
                                    }
                                }
                                newArray.addAll(tileModel.getData().getLastOnTop());
                            }
                            if (ListUtil.isNotEmpty(tileModel.getData().getLatest())) {
                                newArray.addAll(tileModel.getData().getLatest());
                            }
                            tileModel.getData().setForums(newArray);
                            // A forum tile with neither pinned nor latest entries is dropped.
                            if (tileModel.getData().getForums().size() <= 0) {
                                dataArray.remove(tileModel);
                            }
                        } else if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile) || tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile) || tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_ReleaseTile)) {
                            // Like, hot course and release tiles are kept only if they have at
                            // least one course.
                            if (ListUtil.isEmpty(tileModel.getData().getCourses())) {
                                dataArray.remove(tileModel);
                            }
                        } else if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_NewsTile)) {
                            if (ListUtil.isEmpty(tileModel.getData().getNews())) {
                                dataArray.remove(tileModel);
                            }
                        } else if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_PassedTile)) {
                            if (ListUtil.isEmpty(tileModel.getData().getPassed())) {
                                dataArray.remove(tileModel);
                            }
                        } else if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_InstructorTile)) {
                            if (ListUtil.isEmpty(tileModel.getData().getInstructors())) {
                                dataArray.remove(tileModel);
                            }
                        } else if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_StarTile)) {
                            // Star tile: topShows becomes at most two header entries, a month one
                            // and then a year one, each wrapping its whole list.
                            List<TopShowItem> newArray = new ArrayList<>();
                            tileModel.getData().getTopShows().clear();
                            if (ListUtil.isNotEmpty(tileModel.getData().getMonth())) {
                                int i = 0;
                                for (TopShowItem star : tileModel.getData().getMonth()
                                        ) {
                                    // Ranks are zero-based: the first star gets 0 and the third
                                    // gets 2. Each star also takes the tile's from and fromTxt.
                                    star.setRank(i);
                                    star.setFrom(tileModel.getFrom());
                                    star.setFromTxt(tileModel.getFromTxt());
                                    i = i + 1;
                                }
                                TopShowItem header = new TopShowItem();
                                header.setItems(tileModel.getData().getMonth());
                                header.setMonthHeader(true);
                                newArray.add(header);
                            }
                            if (ListUtil.isNotEmpty(tileModel.getData().getYear())) {
                                // The counter restarts here, so year ranks also begin at 0.
                                int i = 0;
                                for (TopShowItem star : tileModel.getData().getYear()
                                        ) {
                                    star.setRank(i);
                                    star.setFrom(tileModel.getFrom());
                                    star.setFromTxt(tileModel.getFromTxt());
                                    i = i + 1;
                                }
                                TopShowItem header = new TopShowItem();
                                header.setItems(tileModel.getData().getYear());
                                header.setYearHeader(true);
                                newArray.add(header);
                            }
                            tileModel.getData().setTopShows(newArray);
                            // The tile is dropped only when both the month and year lists were
                            // empty.
                            if (ListUtil.isEmpty(tileModel.getData().getTopShows())) {
                                dataArray.remove(tileModel);
                            }

                        } else if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_NormalTile)) {

                            if (ListUtil.isEmpty(tileModel.getData().getItems())) {
                                dataArray.remove(tileModel);
                            }

                        }

                        // For mode-0 normal tiles, topSize counts the items marked on top. It is
                        // reset to 0 first so a run on a later page does not add to the earlier
                        // count. Items flagged on, on, off give 2.
                        if (isNormalTileBigImageVerticalType(tileModel) && ListUtil.isNotEmpty(tileModel.getData().getItems())) {
                            tileModel.setTopSize(0);
                            for (TopTileItem item : tileModel.getData().getItems()
                                    ) {
                                if (item.isOntop()) {
                                    tileModel.setTopSize(tileModel.getTopSize() + 1);
                                }
                            }
                        }

                        if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_InstructorTile) && ListUtil.isNotEmpty(tileModel.getData().getInstructors())) {
                            for (int i = 0; i < tileModel.getData().getInstructors().size(); i++) {
                                Instructor instructor = tileModel.getData().getInstructors().get(i);
                                if (instructor != null) {
                                    // Only the final index is marked last. Null entries are
                                    // skipped but still take an index, so a null at the end leaves
                                    // no instructor marked.
                                    instructor.setLast(i == (tileModel.getData().getInstructors().size() - 1));
                                }
                            }
                        }

                        // For a test user, hot course and like tiles are removed whatever they
                        // contain.
                        if (ThemeConfigUtil.isTestUser(getmActivity())) {
                            if (tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile) || tileModel.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile)) {
                                dataArray.remove(tileModel);
                            }
                        }
                    }

                    // Runs after all removals, so firstSection marks the tile that is actually
                    // shown first.
                    for (int i = 0; i < dataArray.size(); i++) {
                        HomeTileModel model = dataArray.get(i);
                        if (model != null) {
                            model.setFirstSection(i == 0);
                        }
                    }

                    // Raw count against the server total: with a total of 12, a first page of 10
                    // tiles keeps load-more on, and a second page of 2 brings the count to 12,
                    // which ends load-more and adds the footer.
                    if (originDataArray.size() >= homeModel.getTotal()) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        listView.addFooterView(footerView);
                    }
                    // If filtering left nothing, the empty state is shown and the adapter is not
                    // notified.
                    if (dataArray.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        adapter.notifyDataSetChanged();
                    }
                    // Advances even when every tile on this page was filtered out.
                    page++;
                } else {
                    // On failure the page and both lists stay as they were, so the next load
                    // requests the same page again.
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    ToastUtil.showNetErrorShortToast();
                    listView.removeFooterView(footerView);
                }
            }
        });
    }

    /**
     * Each of these helpers returns true only for a normal tile whose mode equals its own value, 0
     * here and 1 to 4 in the ones below; the type is compared case-insensitively.
     */
    private boolean isNormalTileBigImageVerticalType(HomeTileModel homeTile) {
        if (homeTile.getType().equalsIgnoreCase(HomeTileModel.Type_NormalTile) && homeTile.getMode() == 0) {
            return true;
        }
        return false;
    }

    private boolean isNormalTileSmallImageVerticalType(HomeTileModel homeTile) {
        if (homeTile.getType().equalsIgnoreCase(HomeTileModel.Type_NormalTile) && homeTile.getMode() == 1) {
            return true;
        }
        return false;
    }

    private boolean isNormalTileScrollImageHorizontalType(HomeTileModel homeTile) {
        if (homeTile.getType().equalsIgnoreCase(HomeTileModel.Type_NormalTile) && homeTile.getMode() == 2) {
            return true;
        }
        return false;
    }

    private boolean isNormalTileBannerType(HomeTileModel homeTile) {
        if (homeTile.getType().equalsIgnoreCase(HomeTileModel.Type_NormalTile) && homeTile.getMode() == 3) {
            return true;
        }
        return false;
    }

    /**
     * Same test as the helpers above, for mode 4.
     */
    private boolean isNormalTagType(HomeTileModel homeTile) {
        if (homeTile.getType().equalsIgnoreCase(HomeTileModel.Type_NormalTile) && homeTile.getMode() == 4) {
            return true;
        }
        return false;
    }

}
