/*
 * Shows one deputy home page as a pull-to-refresh list of grouped sections, fed by one of two
 * requests chosen by the studyMap flag. Both callbacks rebuild the shared mDataList, mark its last
 * element as bottom, switch the screen between empty and content states, set the adapter's header
 * flag and hand the list over with replaceAll. The study-map request clears and refills the list
 * on every response. The deputy request pages through results with page, merging pages into one
 * tile when the server sets its flag. The header views are found in onCreateView and must exist
 * before onActivityCreated triggers the first load.
 */
package com.norlevik.hdms.app.ui.main.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.home.adapter.HomeDeputyAdapter;
import com.norlevik.hdms.app.ui.main.home.model.HomeModel;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileDataModel;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.PersonSet;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMap;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMapChild;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMapChildData;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeDeputyFragment extends BaseFragment {

    private String eid;
    private String param;
    private boolean studyMap;
    /**
     * Next page to request in the deputy branch; reset to 0 by refreshData and advanced only after
     * a successful response.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private ListView ptr;
    private HomeDeputyAdapter mAdapter;
    /**
     * Shared row list handed to the adapter; holds StudyMapChild objects in the study-map branch
     * and HomeTileModel objects otherwise.
     */
    private List<Object> mDataList = new ArrayList<>();

    public HomeDeputyFragment() {
    }

    /**
     * The arguments are also stored in a Bundle so that a fragment re-created through the
     * no-argument constructor gets them back in onActivityCreated.
     */
    public HomeDeputyFragment(String eid, String param, boolean studyMap) {
        this.eid = eid;
        this.param = param;
        this.studyMap = studyMap;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        args.putString("param", param);
        args.putBoolean("studyMap", studyMap);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_deputy_layout,container,false);
        ptr = rootView.findViewById(R.id.home_deputy_listview);
        refreshLayout = rootView.findViewById(R.id.home_deputy_refresh_layout);
        // The header layout is added as a ListView header before initView sets the adapter; the
        // icon and person-set views found here are reused by setStudyMapHeader and setHeader.
        LinearLayout headerLayout = (LinearLayout)View.inflate(getContext(), R.layout.home_deputy_header_layout, null);
        ptr.addHeaderView(headerLayout);
        iconLayout = headerLayout.findViewById(R.id.home_deputy_header_icon_layout);
        headImageView = headerLayout.findViewById(R.id.home_deputy_header_icon);
        headDescTextView = headerLayout.findViewById(R.id.home_deputy_header_desc_textview);
        personSetLayout = headerLayout.findViewById(R.id.home_deputy_header_person_set_layout);
        personSetTextView = headerLayout.findViewById(R.id.home_deputy_header_person_set_textview);
        // Looked up in the root view rather than the header; the deputy callback shows it for
        // status code -20.
        unAuthorityLayout = rootView.findViewById(R.id.home_deputy_un_authority_layout);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the constructor values from the arguments; this runs before initView, so
        // loadData sees the right eid, param and studyMap.
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
            param = getArguments().getString("param");
            studyMap = getArguments().getBoolean("studyMap");
        }
        initView();
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);
        mAdapter = new HomeDeputyAdapter(getActivity(),R.layout.home_deputy_list_layout, mDataList);
        ptr.setAdapter(mAdapter);
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // Only shows the progress dialog and loads when the list is still empty, so a re-created
        // view with retained rows does not reload them.
        if (mDataList.size() <= 0) {
            startProgressDialog();
            super.firstLoadData();
        }
    }

    @Override
    protected void refreshData() {
        // Restarting at page 0 makes the deputy callback clear the list and the no-more-data
        // footer before adding the new tiles.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    private LinearLayout iconLayout;
    private ImageView headImageView;
    private TextView headDescTextView;
    private LinearLayout personSetLayout;
    private TextView personSetTextView;

    private RelativeLayout unAuthorityLayout;

    @Override
    protected void loadData() {
        super.loadData();
        if (studyMap) {
            ApiManager.getInstance().getStudyMap(eid, param, "", new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (checkNetWork(result) ) {
                        // 请求成功
                        mDataList.clear();
                        // The result object is cast without a check, so a successful NetResult
                        // here must carry a StudyMap.
                        StudyMap studyMap = (StudyMap)result.getObject();
                        if (studyMap.isShowTop()) {
                            setStudyMapHeader(studyMap.getImage(), studyMap.getDesc());
                        }else{
                            iconLayout.setVisibility(View.GONE);
                        }

                        // Only-leaf maps become one synthetic group whose items are the map's
                        // children, shown without a section header because setShowHeaderView gets
                        // false below.
                        if (studyMap.isOnlyLeaf()) {
                            // 所有子节点合并为一组
                            StudyMapChild child = new StudyMapChild();
                            StudyMapChildData data = new StudyMapChildData();
                            data.setItems(studyMap.getChildren());
                            child.setData(data);
                            child.setEparent_id(eid);
                            mDataList.add(child);
                        }else{
                            // Tags every child with this page's eid as its parent id, as the
                            // merged group does above.
                            for (StudyMapChild child : studyMap.getChildren()) {
                                child.setEparent_id(eid);
                            }
                            mDataList.addAll(studyMap.getChildren());
                        }
                        addBottomInDataList();
                        if (mDataList.isEmpty()) {
                            showEmpty(refreshLayout);
                        }else{
                            showContent();
                        }
                        // The header flag is set before replaceAll so the rows bound by that call
                        // already read it.
                        mAdapter.setShowHeaderView(!studyMap.isOnlyLeaf());
                        mAdapter.replaceAll(mDataList);
                        // Ends paging when the row count reaches the map's total; e.g. 3 groups
                        // with a total of 3 stop it, and an only-leaf map counts as one row.
                        if (mDataList.size() >= studyMap.getTotal()) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            mAdapter.setShowNoMoreData(true);
                        }
                    }else{
                        ToastUtil.showShortToast( R.string.net_error);
                        showRetryView(ptr);
                    }
                }
            });
        }else{
            ApiManager.getInstance().listHomeDeputy(eid, page, param, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    // Hidden first, so that only a response with status -20 leaves
                    // unAuthorityLayout showing.
                    unAuthorityLayout.setVisibility(View.GONE);
                    if (result.isSuccess()) {
                        // 请求成功
                        if (page == 0) {
                            // On the first page the old rows are dropped and the no-more-data
                            // footer is cleared before the new tiles arrive.
                            mDataList.clear();
                            mAdapter.setShowNoMoreData(false);
                        }
                        HomeModel homeModel = (HomeModel)result.getObject();

                        setHeader(homeModel);

                        // In flag mode, later pages fold into one tile: the items of the current
                        // first row and of the response's first tile form a new HomeTileModel that
                        // replaces the whole list. On page 0 the list was just cleared, so that
                        // page takes the else branch and adds all tiles.
                        if (homeModel.isFlag() && mDataList.size() > 0) {
                            List<TopTileItem> array = new ArrayList<>();
                            // The first row is cast to HomeTileModel, which holds since the deputy
                            // branch adds only HomeTileModel rows.
                            array.addAll(((HomeTileModel)mDataList.get(0)).getData().getItems());
                            if (homeModel.getTiles().size() >= 1) {
                                array.addAll((homeModel.getTiles().get(0)).getData().getItems());
                            }
                            HomeTileModel combineModel = new HomeTileModel();
                            HomeTileDataModel dataModel = new HomeTileDataModel();
                            dataModel.setItems(array);
                            combineModel.setData(dataModel);
                            mDataList.clear();
                            mDataList.add(combineModel);
                        }else{
                            mDataList.addAll(homeModel.getTiles());
                        }
                        addBottomInDataList();
                        if (mDataList.isEmpty()) {
                            showEmpty(refreshLayout);
                        }else{
                            showContent();
                        }
                        mAdapter.setShowHeaderView(!homeModel.isFlag());
                        mAdapter.replaceAll(mDataList);
                        // Paging stops when the response's first tile has no items or there is no
                        // tile at all; e.g. a first tile with 0 items sets the footer, while one
                        // with 5 leaves loading on.
                        int size = homeModel.getTiles().size() >= 1 ? homeModel.getTiles().get(0).getData().getItems().size() : 0;
                        if (size == 0) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            mAdapter.setShowNoMoreData(true);
                        }
                        // Advanced only after a successful response, so a failed page is requested
                        // again on the next load.
                        page ++;
                    }else{
                        if (result.getStatusCode() == -20) {
                            unAuthorityLayout.setVisibility(View.VISIBLE);
                        }else{
                            ToastUtil.showShortToast( R.string.net_error);
                            showRetryView(ptr);
                        }
                    }
                }
            });
        }
    }

    /**
     * Marks only the last row as bottom and clears the flag on all earlier rows, which matters
     * because rows kept from earlier pages may still carry it; e.g. for 3 rows, indices 0 and 1
     * get false and 2 gets true. An empty list runs no iterations.
     */
    private void addBottomInDataList() {
        int size = mDataList.size();
        int lastIndex = mDataList.size() - 1;
        for (int i = 0; i < size ; i++) {
            Object object = mDataList.get(i);
            if (object instanceof HomeTileModel) {
                HomeTileModel tileModel = ((HomeTileModel)object);
                tileModel.setBottom(i == lastIndex);
            }else if(object instanceof StudyMapChild){
                StudyMapChild child = (StudyMapChild)object;
                child.setBottom(i == lastIndex);
            }
        }
    }

    private void setStudyMapHeader(String image, String desc) {
        iconLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)headImageView.getLayoutParams();
        // The study-map banner is half the screen width tall, e.g. 540px on a 1080px screen.
        linearParams.height = Utils.getScreenWidth(getmActivity()) / 2;
        headImageView.setLayoutParams(linearParams);
        ImageLoaderUtil.sx_displayImage(image, headImageView);
        headDescTextView.setVisibility(View.VISIBLE);
        headDescTextView.setText(desc);
    }

    private void setHeader(HomeModel homeModel) {
        // When isShowAd is false, the icon layout keeps whatever visibility it already had.
        if (homeModel.isShowAd()) {
            String image = homeModel.getImage();
            if (image != null && image.length() > 0) {
                iconLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)headImageView.getLayoutParams();
                // Banner height keeps a 226:680 ratio to the screen width; e.g. 1080 * 226 / 680.0
                // = 358.9, truncated to 358px.
                linearParams.height = (int) (Utils.getScreenWidth(getmActivity()) * 226 / 680.0);
                headImageView.setLayoutParams(linearParams);
                ImageLoaderUtil.sx_displayImage(image, headImageView);
            }else{
                iconLayout.setVisibility(View.GONE);
            }
        }
        ThemeConfigs themeConfigs = ThemeConfigs.getThemeConfigs();
        // The person-set line needs the theme config, its showPersonSet switch and at least one
        // person set; names follow the fixed prefix with a separator between them, e.g. two sets
        // give prefix, A, separator, B.
        if (themeConfigs != null && themeConfigs.isShowPersonSet() && homeModel.getPersonSets().size() > 0) {
            personSetLayout.setVisibility(View.VISIBLE);
            StringBuilder personSetBuilder = new StringBuilder("岗位：");
            for (int i = 0 ; i < homeModel.getPersonSets().size() ; i ++ ) {
                PersonSet personSet = homeModel.getPersonSets().get(i);
                if (i > 0) {
                    personSetBuilder.append("、");
                }
                personSetBuilder.append(personSet.getName());
            }
            personSetTextView.setText(personSetBuilder.toString());
        }else{
            personSetLayout.setVisibility(View.GONE);
        }
    }

}
