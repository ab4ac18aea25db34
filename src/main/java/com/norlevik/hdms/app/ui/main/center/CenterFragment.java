/*
 * Shows a filterable, paged course list whose behaviour depends on the integer type. Types 1 to 3
 * open on a search box with hot search tags and stored search history; the other types load
 * courses at once, by category or as the latest-courses page. Four drop-down menus each set one
 * filter field and call searchAction, which clears the list, resets page to 0 and starts a new
 * load. loadData turns type, key or sort_id and the filters into one ApiManager request. The
 * shared dealFeedBack callback appends each page to mDataList, advances page and marks the end of
 * the list, while CourseHistoryDaoImpl stores the search terms shown in the history list.
 */
package com.norlevik.hdms.app.ui.main.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.CourseHistoryDaoImpl;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.model.course.CourseHistory;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.model.store.CourseTag;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.center.adapter.CenterAdapter;
import com.norlevik.hdms.app.ui.main.center.adapter.CourseCenterHistoryAdapter;
import com.norlevik.hdms.app.ui.main.center.model.HotSearchCourses;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.BaseCoursesSelectionFragment;
import com.norlevik.hdms.app.ui.widget.CustomPopupWindow;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.ui.widget.course.DropDownListView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own TextWatcher to toggle the clear icon, as the history adapter's listener for row
 * deletes, and as the click listener for the four drop-down menu labels.
 */
public class CenterFragment extends BaseFragment implements TextWatcher, CourseCenterHistoryAdapter.CourseCenterHistoryAdapterListen, View.OnClickListener {
    private RelativeLayout toolbar;
    private TextView titleTextView;
    private ImageView naviSearchIcon;
    private ListView ptr;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout searchBBg;
    private EditText searchEditText;
    private ImageView clearIcon;
    private TextView hotHeader;
    private TagGroup hotTagGroup;
    private TextView historyHeader;
    private ListView historyListView;
    /**
     * The four menu labels carry a default colour of #666666 and the icon-title theme type in
     * their annotation; applyTheme runs once the menus are built in setListViews.
     */
    @ThemeAnotation(defaultColor = "#666666",needApplyTheme = ThemeType.ThemeTypeIconTitle)
    private TextView centerFirstDropDownMenu;
    @ThemeAnotation(defaultColor = "#666666",needApplyTheme = ThemeType.ThemeTypeIconTitle)
    private TextView centerSecondDropDownMenu;
    @ThemeAnotation(defaultColor = "#666666",needApplyTheme = ThemeType.ThemeTypeIconTitle)
    private TextView centerThirdDropDownMenu;
    @ThemeAnotation(defaultColor = "#666666",needApplyTheme = ThemeType.ThemeTypeIconTitle)
    private TextView centerForthDropDownMenu;
    private RelativeLayout backView;
    private DropDownListView firstListView;
    private CustomPopupWindow firstPopupWindow;
    private DropDownListView secondListView;
    private CustomPopupWindow secondPopupWindow;
    private DropDownListView thirdListView;
    private CustomPopupWindow thirdPopupWindow;
    private DropDownListView forthListView;
    private CustomPopupWindow forthPopupWindow;
    private CenterAdapter mAdapter;
    /**
     * Holds every course loaded so far across pages. It is emptied by searchAction and by a page-0
     * reply, and handed to mAdapter through replaceAll after each successful reply.
     */
    private List<Course> mDataList = new ArrayList<>();
    private View rootView;
    private List<CourseTag> mTagList = new ArrayList<>();
    private List<CourseHistory> historyDataList = new ArrayList<>();
    /**
     * Only created in setHistoryView, which runs for the search types 1 to 3, so
     * resetHistoryListView and deleteClick depend on that path having run.
     */
    CourseCenterHistoryAdapter historyAdapter;
    private BaseCoursesSelectionFragment.DataType mDataType;
    /**
     * Search text, assigned only from the search box, a hot tag or a history row, and passed to
     * the key-based requests in loadData.
     */
    private String key;
    /**
     * Page index sent with each request; 0 makes dealFeedBack replace the list instead of
     * appending, and each successful reply adds one.
     */
    private int page;
    /**
     * Sort key taken from the second menu, one of "lastest", "count" or "score"; onCreateView
     * starts it at "lastest".
     */
    private String orderby;
    /**
     * "" for all platforms, "true" for mobile learning and "false" for PC learning, chosen by
     * position in the fourth menu.
     */
    private String mobileable;
    /**
     * "" for all prices, "false" for free and "true" for paid. onCreateView does not set it, so it
     * stays null until the first or third menu assigns it.
     */
    private String chargeable;
    private String sort_id;
    /**
     * Page mode read by initView, loadData and the first menu; the first menu rewrites it, so one
     * fragment can switch between request kinds.
     */
    private int type;
    private String title;
    /**
     * For category types 4, 5 and 9, loadData sends type_name "course" when this is true and ""
     * otherwise.
     */
    private boolean superTagIsSortTag;

    public CenterFragment() {
    }

    /**
     * Writes each value both to a field and to the arguments bundle, so a fragment the system
     * recreates through the empty constructor gets the same values back in onCreateView.
     */
    public CenterFragment(String sort_id, String title, BaseCoursesSelectionFragment.DataType dataType, int type,boolean superTagIsSortTag) {
        this.sort_id = sort_id;
        this.title = title;
        this.mDataType = dataType;
        this.type = type;
        this.superTagIsSortTag = superTagIsSortTag;
        Bundle args = new Bundle();
        args.putString("sort_id", sort_id);
        args.putString("title", title);
        args.putSerializable("dataType", dataType);
        args.putInt("type", type);
        args.putBoolean("superTagIsSortTag", superTagIsSortTag);
        setArguments(args);
    }

    /**
     * Convenience form with no sort_id or data type and superTagIsSortTag false, suited to types
     * that do not browse by category.
     */
    public CenterFragment(String title, int type) {
        this(null, title, null, type, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.center_layout, null);
        // Arguments override the fields so the values survive recreation; with no arguments the
        // fields keep whatever the constructor set.
        if (getArguments() != null) {
            sort_id = getArguments().getString("sort_id");
            title = getArguments().getString("title");
            mDataType = (BaseCoursesSelectionFragment.DataType) getArguments().getSerializable("dataType");
            type = getArguments().getInt("type");
            superTagIsSortTag = getArguments().getBoolean("superTagIsSortTag");
        }
        // Views must be bound before initView and setListViews touch them, and the filter defaults
        // and page are set before initView because non-search types start loading inside initView.
        bindView(rootView);
        setToolbarTop(toolbar);
        orderby = "lastest";
        mobileable = "";
        page = 0;
        initView();
        setListViews();
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        toolbar = view.findViewById(R.id.center_toolbar);
        titleTextView = view.findViewById(R.id.center_title);
        naviSearchIcon = view.findViewById(R.id.center_navi_search_icon);
        ptr = view.findViewById(R.id.center_listview);
        refreshLayout = view.findViewById(R.id.center_refresh_layout);
        searchBBg = view.findViewById(R.id.center_search_bbg);
        searchEditText = view.findViewById(R.id.center_search_edittext);
        clearIcon = view.findViewById(R.id.center_clear_icon);
        hotHeader = view.findViewById(R.id.center_hot_header);
        hotTagGroup = view.findViewById(R.id.center_hot_tags_taggroup);
        historyHeader = view.findViewById(R.id.center_history_header);
        historyListView = view.findViewById(R.id.center_history_listview);
        centerFirstDropDownMenu = view.findViewById(R.id.center_first_dropDownMenu);
        centerSecondDropDownMenu = view.findViewById(R.id.center_second_dropDownMenu);
        centerThirdDropDownMenu = view.findViewById(R.id.center_third_dropDownMenu);
        centerForthDropDownMenu = view.findViewById(R.id.center_forth_dropDownMenu);
        backView = view.findViewById(R.id.center_back_icon_view);
        // All four labels go through onClick, which tells them apart by view id.
        centerFirstDropDownMenu.setOnClickListener(this);
        centerSecondDropDownMenu.setOnClickListener(this);
        centerThirdDropDownMenu.setOnClickListener(this);
        centerForthDropDownMenu.setOnClickListener(this);

        // Tapping the search box brings back the hot tags and history and hides the result list
        // through showR_T_View.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldBeginEdit();
            }
        });
        view.findViewById(R.id.center_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBtnClick();
            }
        });
        view.findViewById(R.id.center_clear_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
        view.findViewById(R.id.center_navi_search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSearchActivity();
            }
        });
        // The back area and the back icon both route to back, which only finishes the host when
        // the fragment is not the home page.
        view.findViewById(R.id.center_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        view.findViewById(R.id.center_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

    }

    /**
     * 初始化列表
     */
    private void setListViews() {

        // Each menu gets a DropDownListView with three KeyValue rows, the first preselected. A row
        // click clears the marks with reset, marks the tapped row, copies its text to the menu
        // label, dismisses that menu's popup, stores the matching filter and runs searchAction.
        firstListView = new DropDownListView(getmActivity());

        KeyValue first1 = new KeyValue();
        first1.setValue("全部课程");
        first1.setSelect(true);
        KeyValue first2 = new KeyValue();
        first2.setValue("公司课程");
        KeyValue first3 = new KeyValue();
        first3.setValue("课程商店");
        firstListView.setDataArray(Arrays.asList(first1, first2, first3));
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstListView.reset();
                firstListView.getDataArray().get(position).setSelect(true);
                firstListView.notifyDataChange();
                centerFirstDropDownMenu.setText(firstListView.getDataArray().get(position).getValue());
                // Picking company courses (position 1) hides the price menu and clears chargeable,
                // so no price filter from an earlier choice is sent with the new query.
                if (position == 1) {
//                    公司课程时 不显示价格筛选
                    centerThirdDropDownMenu.setVisibility(View.GONE);
                    chargeable = "";
                    centerThirdDropDownMenu.setText("所有价格");
                } else {
                    centerThirdDropDownMenu.setVisibility(View.VISIBLE);
                }
                firstPopupWindow.dismiss();
                // Types 6 to 8 belong to the latest-courses page and stay in that range; any other
                // type maps to the search types 1 to 3. For example, type 7 with position 0
                // becomes 6, while type 2 with position 2 becomes 3.
                if (type == 6 || type == 7 || type == 8) {
                    if (position == 0) {
                        type = 6;
                    } else if (position == 1) {
                        type = 7;
                    } else {
                        type = 8;
                    }
                } else {
                    if (position == 0) {
                        type = 1;
                    } else if (position == 1) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }
                searchAction();
            }
        });

        secondListView = new DropDownListView(getmActivity());

        KeyValue second1 = new KeyValue();
        second1.setValue("最新课程");
        second1.setKey("lastest");
        second1.setSelect(true);
        KeyValue second2 = new KeyValue();
        second2.setValue("最热课程");
        second2.setKey("count");
        KeyValue second3 = new KeyValue();
        second3.setValue("评价最高");
        second3.setKey("score");
        secondListView.setDataArray(Arrays.asList(second1, second2, second3));
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondListView.reset();
                secondListView.getDataArray().get(position).setSelect(true);
                secondListView.notifyDataChange();
                centerSecondDropDownMenu.setText(secondListView.getDataArray().get(position).getValue());
                secondPopupWindow.dismiss();
                // The row's key becomes the sort order; picking the second row sets orderby to
                // "count".
                orderby = secondListView.getDataArray().get(position).getKey();
                searchAction();
            }
        });

        thirdListView = new DropDownListView(getmActivity());

        KeyValue third1 = new KeyValue();
        third1.setValue("所有价格");
        third1.setKey("lastest");
        third1.setSelect(true);
        KeyValue third2 = new KeyValue();
        third2.setValue("免费");
        third2.setKey("count");
        KeyValue third3 = new KeyValue();
        third3.setValue("付费");
        third3.setKey("score");
        thirdListView.setDataArray(Arrays.asList(third1, third2, third3));
        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                thirdListView.reset();
                thirdListView.getDataArray().get(position).setSelect(true);
                thirdListView.notifyDataChange();
                centerThirdDropDownMenu.setText(thirdListView.getDataArray().get(position).getValue());
                thirdPopupWindow.dismiss();
                // The price filter is derived from the row position alone, not from the row's key.
                if (position == 0) {
//                    全部价格
                    chargeable = "";
                } else if (position == 1) {
//                    免费
                    chargeable = "false";
                } else {
//                    付费
                    chargeable = "true";
                }
                searchAction();
            }
        });

        forthListView = new DropDownListView(getmActivity());
        KeyValue forth1 = new KeyValue();
        forth1.setValue("所有平台");
        forth1.setSelect(true);
        KeyValue forth2 = new KeyValue();
        forth2.setValue("移动学习");
        KeyValue forth3 = new KeyValue();
        forth3.setValue("PC学习");
        forthListView.setDataArray(Arrays.asList(forth1, forth2, forth3));
        forthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forthListView.reset();
                forthListView.getDataArray().get(position).setSelect(true);
                forthListView.notifyDataChange();
                centerForthDropDownMenu.setText(forthListView.getDataArray().get(position).getValue());
                forthPopupWindow.dismiss();
                // Position 0 sends no platform filter, 1 asks for mobile courses and 2 for PC
                // courses.
                if (position == 0) {
                    mobileable = "";
                } else if (position == 1) {
                    mobileable = "true";
                } else {
                    mobileable = "false";
                }
                searchAction();
            }
        });

        // Runs after the menus exist so the theme reaches the labels before the user opens any
        // menu.
        applyTheme();
    }

    /**
     * 设置热门搜索的View
     */
    private void setHotTagsView() {
        // Fetches the hot search terms; only a successful reply shows the header and tag group, so
        // on failure that area is left as it was.
        ApiManager.getInstance().requestForHotSearchList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    HotSearchCourses object = (HotSearchCourses) netResult.getObject();
                    hotHeader.setVisibility(View.VISIBLE);
                    hotTagGroup.setVisibility(View.VISIBLE);
                    hotTagGroup.setTags(object.getData());
                    // A tag tap records the tag in history through update10, reloads the history
                    // list, copies the tag into the search box (which shows the clear icon via
                    // onTextChanged) and searches for it.
                    hotTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tag) {
                            hotTagGroup.setVisibility(View.GONE);
                            CourseHistoryDaoImpl.getInstance().update10(tag);
                            resetHistoryListView();
                            key = tag;
                            searchEditText.setText(key);
                            searchAction();
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置历史记录
     */
    private void setHistoryView() {
        // The adapter starts on the empty list; the stored history is loaded afterwards and pushed
        // in through replaceAll, and the row click reads historyDataList so it indexes the same
        // list the adapter shows.
        historyAdapter = new CourseCenterHistoryAdapter(getmActivity(), R.layout.course_center_history_item_layout, historyDataList, this);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                key = historyDataList.get(position).getHistory();
                searchEditText.setText(key);
                CourseHistoryDaoImpl.getInstance().update10(key);
                resetHistoryListView();
                searchAction();
            }
        });
        // A null result leaves the history header and list with their layout visibility and the
        // adapter empty.
        historyDataList = CourseHistoryDaoImpl.getInstance().queryForAll();
        if (historyDataList != null) {
            historyHeader.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.VISIBLE);
            historyAdapter.replaceAll(historyDataList);
        }
    }

    /**
     * 重置历史记录
     */
    private void resetHistoryListView() {
        // Reassigns the field rather than only updating the adapter, so the row click in
        // setHistoryView keeps matching the displayed rows after an add or delete.
        historyDataList = CourseHistoryDaoImpl.getInstance().queryForAll();
        historyAdapter.replaceAll(historyDataList);
    }

    /**
     * 执行搜索操作
     */
    private void searchAction() {
        // Hides the hot tags and history, shows the results area, and clears the list with page 0
        // so the reply to firstLoadData is treated as a first page.
        historyHeader.setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);

        hotHeader.setVisibility(View.GONE);
        hotTagGroup.setVisibility(View.GONE);

        refreshLayout.setVisibility(View.VISIBLE);

        mDataList.clear();
        page = 0;

        firstLoadData();
    }

    /**
     * 展示”热门搜索“与”历史记录“
     */
    private void showR_T_View() {
        // Reverse of searchAction's visibility switch; the loaded results stay in mDataList while
        // hidden.
        refreshLayout.setVisibility(View.GONE);
        historyListView.setVisibility(View.VISIBLE);
        historyHeader.setVisibility(View.VISIBLE);
        hotTagGroup.setVisibility(View.VISIBLE);
        hotHeader.setVisibility(View.VISIBLE);
    }

    /**
     * 当前的类型有无搜索功能
     */
    private boolean curTypeIsSearch() {
//        课程商店 搜索、公司课程 搜索、所有课程 搜索
        if (type == 1 || type == 2 || type == 3) {
            return true;
        }
        return false;
    }

    @Override
    public void setHome(boolean home) {
        // On the home page the back area is hidden, matching back, which does nothing when isHome
        // is set.
        if (home == true) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
        super.setHome(home);
    }

    @Override
    public void onClick(final View view) {
        // Each tap builds a new CustomPopupWindow around the same list view and stores it in the
        // field the list's item click dismisses. The label stays selected while the popup is open
        // and is deselected on dismiss.
        switch (view.getId()) {
            case R.id.center_first_dropDownMenu:
                view.setSelected(true);
                firstPopupWindow = new CustomPopupWindow(firstListView, getmActivity());
                firstPopupWindow.setCustomerOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.setSelected(false);
                    }
                });
                firstPopupWindow.showAsDropDown(view);
                break;
            case R.id.center_second_dropDownMenu:
                view.setSelected(true);
                secondPopupWindow = new CustomPopupWindow(secondListView, getmActivity());
                secondPopupWindow.setCustomerOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.setSelected(false);
                    }
                });
                secondPopupWindow.showAsDropDown(view);
                break;
            case R.id.center_third_dropDownMenu:
                view.setSelected(true);
                thirdPopupWindow = new CustomPopupWindow(thirdListView, getmActivity());
                thirdPopupWindow.setCustomerOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.setSelected(false);
                    }
                });
                thirdPopupWindow.showAsDropDown(view);
                break;
            case R.id.center_forth_dropDownMenu:
                view.setSelected(true);
                forthPopupWindow = new CustomPopupWindow(forthListView, getmActivity());
                forthPopupWindow.setCustomerOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.setSelected(false);
                    }
                });
                forthPopupWindow.showAsDropDown(view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        if (title != null) {
            titleTextView.setText(title);
        }
        // Category types 4, 5 and 9 show the toolbar search entry; the price menu is hidden for 4
        // and 9 and shown for 5.
        if (type == 4 || type == 5 || type == 9) {
//            按分类浏览时显示导航栏的搜索入口
            naviSearchIcon.setVisibility(View.VISIBLE);
            if (type == 4 || type == 9) {
                centerThirdDropDownMenu.setVisibility(View.GONE);
            } else {
                centerThirdDropDownMenu.setVisibility(View.VISIBLE);
            }
        } else {
            naviSearchIcon.setVisibility(View.INVISIBLE);
        }
        // The text watcher, hot tags and history are set up only for the search types, and results
        // stay hidden until the first search.
        if (curTypeIsSearch()) {
//            此三项是有搜索功能的
            searchBBg.setVisibility(View.VISIBLE);
            centerFirstDropDownMenu.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            searchEditText.addTextChangedListener(this);

            setHotTagsView();
            setHistoryView();
        } else {
            // Non-search types load at once; only type 6 also shows the first menu, letting the
            // user switch between types 6, 7 and 8.
            if (type == 6) {
//                最新课程页面显示第一个下拉菜单
                centerFirstDropDownMenu.setVisibility(View.VISIBLE);
            }
            firstLoadData();
        }
        addRefreshHeaderAndFooter(refreshLayout);
        mAdapter = new CenterAdapter(getmActivity(), R.layout.center_item_layout, mDataList);
        ptr.setAdapter(mAdapter);
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog opened here is closed at the top of dealFeedBack.
        startProgressDialog("加载中", true);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting page makes the reply replace the list instead of appending to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        // Leaves page as the last successful reply left it, so the request asks for the next page.
        super.loadMoreData();
    }


    /**
     * Picks the request by type; the search types 1 to 3 send the typed key, the category types 4,
     * 5 and 9 send sort_id, and type 6 sends neither; types 7 and 8 (company courses and the course
     * store on the latest-courses page) send the company and store lists with no key.
     */
    @Override
    protected void loadData() {
        super.loadData();
        if (type == 1) {
            ApiManager.getInstance().requestForCourseAllSearchByKey(key, orderby, mobileable, chargeable, page, dealFeedBack);
        } else if (type == 3 || type == 8) {
            ApiManager.getInstance().requestForCourseStoreSearchByKey(key, orderby, mobileable, chargeable, page, dealFeedBack);
        } else if (type == 2 || type == 7) {
            ApiManager.getInstance().requestForCourseCenterSearchByKey(key, orderby, mobileable, chargeable, page, dealFeedBack);
        } else if (type == 5) {
            // Types 5, 4 and 9 each build the same type_name from superTagIsSortTag and differ
            // only in which ApiManager call receives it.
            String type_name;
            if (superTagIsSortTag) {
                type_name = "course";
            } else {
                type_name = "";
            }
            ApiManager.getInstance().requestForCourseStoreSearchBySortId(sort_id, orderby, mobileable, chargeable, page, type_name, dealFeedBack);
        } else if (type == 4) {
            String type_name;
            if (superTagIsSortTag) {
                type_name = "course";
            } else {
                type_name = "";
            }
            ApiManager.getInstance().requestForCourseCenterSearchBySortId(sort_id, orderby, mobileable, chargeable, page, type_name, dealFeedBack);
        } else if (type == 9) {
            String type_name;
            if (superTagIsSortTag) {
                type_name = "course";
            } else {
                type_name = "";
            }
            ApiManager.getInstance().requestForCourseDeptSearchBySortId(sort_id, orderby, mobileable, chargeable, page, type_name, dealFeedBack);
        } else if (type == 6) {
//            最新课程页面请求数据
            ApiManager.getInstance().requestForNewOnlineWithOrderby(orderby, mobileable, chargeable, page, dealFeedBack);
        }
    }

    /**
     * Shared callback for every list request from loadData.
     */
    private IFeedBack dealFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult netResult) {
            // The dialog and the refresh and load-more indicators are ended before any check, so
            // they stop on failure too.
            dismissProgressDialog();
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
            // Nothing below runs when the network check rejects the result.
            if (getmActivity().checkNetWork(netResult)) {
                showContent();
                if (netResult.isSuccess()) {
                    // A non-empty title returned with the list replaces the toolbar title.
                    if (netResult.getmOtherObject2() != null) {
                        String title = (String) netResult.getmOtherObject2();
                        if (title != null && title.length() > 0) {
                            titleTextView.setText(title);
                        }
                    }
                    // A missing flag counts as false; when true the adapter also receives the
                    // current type.
                    boolean isTag = false;
                    if (netResult.getOtherObject() != null) {
                        isTag = (Boolean) netResult.getOtherObject();
                    }
                    mAdapter.setTag(isTag);
                    if (isTag) {
                        mAdapter.setType(type);
                    }
                    // A page-0 reply replaces the list and clears the no-more-data footer left by
                    // an earlier query.
                    if (page == 0) {
                        mDataList.clear();
                        mAdapter.setShowNoMoreData(false);
                    }
                    List<Course> dataList = (List<Course>) netResult.getObject();
                    mDataList.addAll(dataList);
                    addBottomInDataList();
                    // For non-tag replies a short page ends the list, so a reply with 12 courses
                    // marks no more data while one with 30 does not; tag replies end only when a
                    // page comes back empty.
                    if (isTag == false && dataList.size() < 30) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mAdapter.setShowNoMoreData(true);
                    } else {
                        if (dataList.isEmpty()) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            mAdapter.setShowNoMoreData(true);
                        }
                    }
                    // Checks the whole list, so an empty later page keeps the courses already
                    // shown.
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        mAdapter.replaceAll(mDataList);
                    }
                    // Advanced only after a successful reply, so a failed load-more asks for the
                    // same page next time.
                    page++;
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                    showRetryView(refreshLayout);
                }
            }
        }
    };

    /**
     * Marks only the last course as bottom and clears the mark on the others, so after a second
     * page of 30 arrives, index 29 loses the flag and index 59 gets it.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < mDataList.size(); i++) {
            Course course = mDataList.get(i);
            if (course != null) {
                course.setBottom(i == mDataList.size() - 1 ? true : false);
            }
        }
    }

    /**
     * 搜索框开始输入
     */
    private void shouldBeginEdit() {
        showR_T_View();
    }

    /**
     * 搜索框的搜索按钮的点击事件
     */
    private void searchBtnClick() {
        // Rejects only a zero-length text; text made of spaces passes and is searched as typed.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtil.showErrorShortToast("搜索文字不能为空");
            return;
        }
        Utils.hiddenKeyboard(searchEditText);
        // The term is stored in history and the history list reloaded before the search hides that
        // list.
        key = searchEditText.getText().toString();
        CourseHistoryDaoImpl.getInstance().update10(key);
        resetHistoryListView();
        searchAction();
    }

    /**
     * 取消搜索按钮的点击事件
     */
    private void cancelSearch() {
        Utils.hiddenKeyboard(searchEditText);
        // Clearing the text fires onTextChanged, which hides the clear icon; the key from the last
        // search is kept.
        searchEditText.setText("");
        searchEditText.clearFocus();
        showR_T_View();
    }

    /**
     * 跳转至搜索页面
     */
    private void goSearchActivity() {
        // Opens the course search screen as type 1, the all-courses search, under the title shown
        // in the extra.
        Intent intent = new Intent(getmActivity(), CenterActivity.class);
        intent.putExtra("Intent_CenterActivity_Title", "课程搜索");
        intent.putExtra("Intent_CenterActivity_Type", 1);
        startActivity(intent);
    }

    /**
     * 返回键的点击事件
     */
    private void back() {
        // On the home page back does nothing, since finishing the host would close the home
        // screen.
        if (!isHome){
            getmActivity().finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field instead of s; both hold the same text, and an empty box hides the icon
        // while keeping its space.
        clearIcon.setVisibility(TextUtils.isEmpty(searchEditText.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void deleteClick(CourseHistory item) {
        // Deletes the stored entry, then reloads from storage so the list and the field match what
        // is stored.
        CourseHistoryDaoImpl.getInstance().remove(item);
        resetHistoryListView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
