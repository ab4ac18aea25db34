/*
 * Shows a home tile as a vertical list of large-image rows under a header. setTileModel configures
 * the header from the tile type and wraps each source element (course, news or item) in its own
 * single-element TopTileItemResult. notifyDataChanged then asks the adapter to redraw. A row tap
 * and the adapter's own item callback both resolve to the source object and call the selection
 * method that matches the current type. For the refreshable type, the header's refresh reloads the
 * courses over the network and replaces the rows in place.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItemResult;
import com.norlevik.hdms.app.ui.main.home.widget.adapter.BigImageVerticalAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.ui.main.home.constant.HomeTileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeBigImageVerticalListView extends HomeLinearLayout {

    private NoScrollListView listView;
    private HomeHeaderView headerView;
    private BigImageVerticalAdapter adapter;
    private HomeTileModel tileModel;
    /**
     * Rows shown by the adapter, each holding exactly one source object. This list instance is the
     * one given to the adapter, so it is cleared and refilled rather than replaced.
     */
    private List<TopTileItemResult> dataArray = new ArrayList<>();
    private int type = 0;
    private Context mContext;

    public HomeBigImageVerticalListView(Context context) {
        this(context, null);
    }

    public HomeBigImageVerticalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBigImageVerticalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflate(context, R.layout.big_image_vert_layout, this);
        listView = this.findViewById(R.id.big_image_vert_listview);
        headerView = this.findViewById(R.id.big_image_vert_header);
        // Field initializers have already run, so the callback passed to the adapter here is set.
        adapter = new BigImageVerticalAdapter(context, dataArray);
        adapter.setOnBIVMulItemClickListen(onBIVMulItemClickListen);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * The rows are cleared even when the model is null, but the adapter only redraws after
     * notifyDataChanged is called.
     */
    public void setTileModel(HomeTileModel homeTileModel, int type) {
        this.tileModel = homeTileModel;
        this.type = type;
        dataArray.clear();
        if (homeTileModel != null) {
            headerView.setTileModel(homeTileModel);
            if (type == HomeTileType.HomeTileTypeLike || type == HomeTileType.HomeTileTypeCourses) {
                /**
                 * type 2: 课程列表，带刷新按钮，刷新时重新请求课程
                 * type 1: 课程列表
                 */
                if (type == HomeTileType.HomeTileTypeLike) {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_None);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Refresh);
                    headerView.setOnRefreshListener(refreshListener);
                } else {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_HotCourse);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                }

            } else if (type == HomeTileType.HomeTileTypeNews) {
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_News);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);

            } else {
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Normal);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
            }

            // The source list is chosen by the same type test as the header, so the click handlers
            // can cast each row's element from the type alone.
            if (type == HomeTileType.HomeTileTypeLike || type == HomeTileType.HomeTileTypeCourses) {
                List<Course> courseList = homeTileModel.getData().getCourses();
                addData(courseList);

            } else if (type == HomeTileType.HomeTileTypeNews) {
                List<HomeNews> newsList = homeTileModel.getData().getNews();
                addData(newsList);

            } else {
                List<TopTileItem> itemList = homeTileModel.getData().getItems();
                addData(itemList);

            }

        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (type == HomeTileType.HomeTileTypeLike || type == HomeTileType.HomeTileTypeCourses) {
                // Each row holds one element, so element 0 is the tapped object; for example, row
                // 3 wraps the fourth course of the source list.
                TopTileItemResult itemResult = dataArray.get(position);
                if (itemResult != null) {
                    List<Course> dataArray = (List<Course>) itemResult.getItems();
                    didSelectedCourse(dataArray.get(0));
                }

            } else if (type == HomeTileType.HomeTileTypeNews) {
                TopTileItemResult itemResult = dataArray.get(position);
                if (itemResult != null) {
                    List<HomeNews> dataArray = (List<HomeNews>) itemResult.getItems();
                    didSelectedNews(dataArray.get(0));
                }

            } else {
                TopTileItemResult itemResult = dataArray.get(position);
                if (itemResult != null) {
                    List<TopTileItem> dataArray = (List<TopTileItem>) itemResult.getItems();
                    didSelectedItem(dataArray.get(0));
                }

            }
        }
    };

    /**
     * The adapter passes the tapped source object directly. It is dispatched by type with the same
     * casts as the row click, and a null object is ignored.
     */
    BigImageVerticalAdapter.OnBIVMulItemClickListen onBIVMulItemClickListen = new BigImageVerticalAdapter.OnBIVMulItemClickListen() {
        @Override
        public void onClickListen(Object object) {
            if (object != null) {
                if (type == HomeTileType.HomeTileTypeLike || type == HomeTileType.HomeTileTypeCourses) {
                    Course course = (Course) object;
                    didSelectedCourse(course);

                } else if (type == HomeTileType.HomeTileTypeNews) {
                    HomeNews news = (HomeNews) object;
                    didSelectedNews(news);

                } else {
                    TopTileItem topTileItem = (TopTileItem) object;
                    didSelectedItem(topTileItem);

                }
            }
        }
    };

    /**
     * Wraps each element in its own result so that one row shows one element. Elements are
     * appended after any rows already present, and an empty list adds nothing.
     */
    private void addData(List list) {
        for (Object o : list) {
            List inlist = new ArrayList();
            inlist.add(o);
            TopTileItemResult result = new TopTileItemResult();
            result.setItems(inlist);
            dataArray.add(result);
        }
    }

    /**
     * The request starts on the main thread and asks for the tile again by its eid; the context
     * must be a BaseActivity for the progress dialog.
     */
    HomeHeaderView.OnHomeHeaderRefreshListener refreshListener = new HomeHeaderView.OnHomeHeaderRefreshListener() {
        @Override
        public void onRefresh() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (tileModel == null) {
                        return;
                    }
                    BaseActivity activity = (BaseActivity) mContext;
                    activity.startProgressDialog("",false);
                    ApiManager.getInstance().requestForHomeListItems(tileModel.getEid(), -1, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult data) {
                            activity.dismissProgressDialog();
                            try {
                                JSONObject jsonObject = (JSONObject) data.getObject();
                                HomeTileModel homeTileModel = JSON.parseObject(jsonObject.toString(), HomeTileModel.class);
                                data.setObject(homeTileModel);
                                HomeTileModel model = (HomeTileModel) data.getObject();

                                // Only the refreshable type takes the new courses. The rows are
                                // cleared, tileModel is replaced by the parsed model, and the rows
                                // are rebuilt from its courses before the adapter is told to
                                // redraw; the header is not reconfigured.
                                if (tileModel != null && type == HomeTileType.HomeTileTypeLike) {
                                    dataArray.clear();
                                    tileModel = model;
                                    addData(tileModel.getData().getCourses());
                                    notifyDataChanged();

                                }


                            } catch (Exception e) {
                                // A failed cast or parse marks the result as an error and leaves
                                // the current rows in place.
                                data.setStatusCode(NetResult.ERROR_CODE);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }
    };
}
