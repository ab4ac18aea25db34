/*
 * Shows a home-screen tile as a vertical list that does not scroll on its own, holding courses,
 * news or tile items depending on the type argument. setTileModel sets up the header, passes the
 * type and sub name settings to the adapter, and copies the matching list into dataArray.
 * notifyDataChanged pushes that list into the adapter. Item clicks read dataArray by position and
 * cast by type, and the refresh listener, registered only for the like type, reloads the tile from
 * the server.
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
import com.norlevik.hdms.app.ui.main.home.widget.adapter.SmallImageVerticalAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.ui.main.home.constant.HomeTileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmallImageVerticalListView extends HomeLinearLayout {

    private NoScrollListView listView;
    private HomeHeaderView headerView;

    private Context mContext;

    private SmallImageVerticalAdapter adapter;

    /**
     * Raw list of Course, HomeNews or TopTileItem objects, chosen by type. It is given to the
     * adapter at construction and later pushed with replaceAll.
     */
    private List dataArray = new ArrayList();
    private HomeTileModel tileModel;

    // 1 and 2 show courses, 3 shows news, anything else shows tile items
    private int type = 0;

    public SmallImageVerticalListView(Context context) {
        this(context, null);
    }

    public SmallImageVerticalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallImageVerticalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        View.inflate(context, R.layout.small_image_vert_layout, this);

        listView = (NoScrollListView) findViewById(R.id.small_image_vert_listview);
        headerView = (HomeHeaderView) findViewById(R.id.small_image_vert_header);

        adapter = new SmallImageVerticalAdapter(context, R.layout.small_image_vert_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * type picks both the header behaviour and the source list. For example, the news type links
     * the header to news and fills dataArray from getNews.
     */
    public void setTileModel(HomeTileModel model, int type) {
        tileModel = model;
        this.type = type;

        // Cleared before the null check, so a null model leaves an empty list.
        dataArray.clear();

        if (model != null) {
            headerView.setTileModel(model);

            if (type == HomeTileType.HomeTileTypeCourses || type == HomeTileType.HomeTileTypeLike) {
                if (type == HomeTileType.HomeTileTypeCourses) {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_HotCourse);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                } else {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_None);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Refresh);
                    headerView.setOnRefreshListener(refreshListener);
                }

                dataArray.addAll(model.getData().getCourses());
            } else if (type == HomeTileType.HomeTileTypeNews){
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_News);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);

                dataArray.addAll(model.getData().getNews());
            } else {
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Normal);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);

                dataArray.addAll(model.getData().getItems());
            }
        }

        // The type is applied even when model is null. The sub name settings need a model.
        adapter.setType(type);
        // The adapter keeps its earlier hide and align settings when the model is null.
        if (tileModel != null) {
            adapter.setHideSubName(tileModel.isHideSubName());
            adapter.setAlignSubName(tileModel.getAlignSubName());
        }
    }

    /**
     * The adapter's rows change only here, so call this after setTileModel.
     */
    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes dataArray directly, so this relies on the adapter's rows matching
            // dataArray in order and count. The cast must match the type that filled the list.
            if (type == HomeTileType.HomeTileTypeCourses || type == HomeTileType.HomeTileTypeLike) {
                final Course item = (Course) dataArray.get(position);
                if (item != null) {
                    didSelectedCourse(item);
                }
            } else if (type == HomeTileType.HomeTileTypeNews){
                final HomeNews item = (HomeNews) dataArray.get(position);
                if (item != null) {
                    didSelectedNews(item);
                }
            } else {
                final TopTileItem item = (TopTileItem) dataArray.get(position);
                if (item != null) {
                    didSelectedItem(item);
                }
            }
        }
    };

    /**
     * Registered only for the like type; it fetches this tile again by eid and shows its courses.
     */
    HomeHeaderView.OnHomeHeaderRefreshListener refreshListener = new HomeHeaderView.OnHomeHeaderRefreshListener() {
        @Override
        public void onRefresh() {
            // Posted on the main looper so the progress dialog and the request start on the UI
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (tileModel == null) {
                        return;
                    }
                    // The context must be a BaseActivity; any other context makes this cast throw.
                    final BaseActivity activity = (BaseActivity) mContext;
                    activity.startProgressDialog("", false);
                    ApiManager.getInstance().requestForHomeListItems(tileModel.getEid(), -1, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            activity.dismissProgressDialog();
                            try {
                                netResult.setObject(JSON.parseObject(((JSONObject) netResult.getObject()).toString(), HomeTileModel.class));
                                HomeTileModel model = (HomeTileModel) netResult.getObject();
                                // A reply that arrives after the type has changed from like is
                                // ignored, so other lists are not overwritten with courses.
                                if (tileModel != null && type == HomeTileType.HomeTileTypeLike) {
                                    dataArray.clear();
                                    tileModel = model;
                                    dataArray.addAll(tileModel.getData().getCourses());
                                    notifyDataChanged();
                                }

                            } catch (Exception e) {
                                // A failed cast or parse marks the result as an error, and
                                // notifyDataChanged is not reached.
                                netResult.setStatusCode(NetResult.ERROR_CODE);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    };
}
