/*
 * Home-page tile that lists up to six entries of a section, two per row, beneath a HomeHeaderView.
 * setTileModel picks the header behaviour and the source list (courses, news or generic items)
 * from the tile type and pairs the entries into rows. notifyDataChanged then pushes the rows to
 * the adapter. For the liked-courses tile, the header's refresh control re-requests the section
 * from the server and rebuilds the rows from the reply. Row taps on either side are dispatched by
 * the entry's runtime class to detail handlers inherited from HomeLinearLayout.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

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
import com.norlevik.hdms.app.ui.main.home.widget.adapter.HomeHorTwoAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.ui.main.home.constant.HomeTileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeHorTwoListView extends HomeLinearLayout implements HomeHorTwoAdapter.OnLeftItemClickListener, HomeHorTwoAdapter.OnRightItemClickListener {


    private Context mContext;
    private NoScrollListView listView;
    private HomeHeaderView headerView;

    private HomeTileModel tileModel;
    /**
     * Each inner list is one row holding one or two entries.
     */
    private List<List> dataArray = new ArrayList<>();
    private HomeHorTwoAdapter adapter;
    /**
     * Stored so the asynchronous refresh reply can check whether this is still a liked-courses
     * tile.
     */
    private int type = 0;


    public HomeHorTwoListView(Context context) {
        this(context, null);
    }

    public HomeHorTwoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHorTwoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.home_hor_two_layout, this);
        listView = (NoScrollListView) findViewById(R.id.home_hor_two_listview);
        headerView = (HomeHeaderView) findViewById(R.id.home_hor_two_header);
        adapter = new HomeHorTwoAdapter(context, R.layout.home_hor_two_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        adapter.setOnLeftItemClickListener(this);
        adapter.setOnRightItemClickListener(this);
    }

    /**
     * Rows are cleared even for a null model, leaving the list empty. The adapter sees new rows
     * only after notifyDataChanged is called. Liked courses get no navigation but get refresh and
     * setting controls, courses open the hot-course screen, news opens the news list, and anything
     * else uses the normal route.
     */
    public void setTileModel(HomeTileModel tileModel, final int type) {
        this.tileModel = tileModel;
        this.type = type;

        dataArray.clear();
        if (tileModel != null) {
            headerView.setTileModel(tileModel);

            if (type == HomeTileType.HomeTileTypeLike || type == HomeTileType.HomeTileTypeCourses) {
                if (type == HomeTileType.HomeTileTypeLike) {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_None);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Refresh);
                    headerView.setOnRefreshListener(refreshListener);
                }
                else {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_HotCourse);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                }
                addData(tileModel.getData().getCourses());
            }
            else if (type == HomeTileType.HomeTileTypeNews) {
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_News);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                addData(tileModel.getData().getNews());
            }
            else {
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Normal);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                addData(tileModel.getData().getItems());
            }
        }
    }


    /**
     * Caps the source at six entries and groups them in pairs. For example, 5 entries give rows
     * [0,1], [2,3], [4], and 8 entries are cut to 6 and give three full rows.
     */
    private void addData(List originalList) {

        int size = originalList.size();
        if (size > 6) {
            size = 6;
        }
        for (int i=0; i<size; i++) {
            List innerList = new ArrayList();
            innerList.add(originalList.get(i));
            // This extra step, together with the loop's own increment, advances two entries per
            // row. The bound check keeps an odd last entry alone in its row.
            i += 1;
            if (i < size) {
                innerList.add(originalList.get(i));
            }

            dataArray.add(innerList);
        }
    }

    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }

    HomeHeaderView.OnHomeHeaderRefreshListener refreshListener = new HomeHeaderView.OnHomeHeaderRefreshListener() {
        @Override
        public void onRefresh() {
            // Posting to the main looper makes sure the progress dialog and the request start on
            // the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (tileModel == null) {
                        return;
                    }
                    // The context must be a BaseActivity, or this cast throws.
                    final BaseActivity activity = (BaseActivity) mContext;
                    activity.startProgressDialog("", false);
                    ApiManager.getInstance().requestForHomeListItems(tileModel.getEid(), -1, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            // The dialog is dismissed before parsing, so it closes on both success
                            // and failure.
                            activity.dismissProgressDialog();
                            try {
                                JSONObject responseJSON = (JSONObject) netResult.getObject();
                                // The org.json reply is re-parsed through its string form into a
                                // fastjson HomeTileModel, which is then stored back in the result.
                                netResult.setObject(JSON.parseObject(responseJSON.toString(), HomeTileModel.class));
                                HomeTileModel model = (HomeTileModel) netResult.getObject();

                                // Only liked-courses tiles take the reply. The tile model is
                                // replaced so later refreshes and taps use the fresh section.
                                if (tileModel != null && type == HomeTileType.HomeTileTypeLike) {
                                    dataArray.clear();

                                    tileModel = model;
                                    addData(tileModel.getData().getCourses());
                                    notifyDataChanged();
                                }
                            } catch (Exception e) {
                                // Any cast, parse or null-data failure marks the result as an
                                // error and skips notifyDataChanged.
                                netResult.setStatusCode(NetResult.ERROR_CODE);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onLeftItemClick(Object object) {
        onItemClick(object);
    }

    @Override
    public void onRightItemClick(Object object) {
        onItemClick(object);
    }

    /**
     * Null entries are ignored. Anything that is neither a Course nor a HomeNews is cast to
     * TopTileItem, so any other type throws ClassCastException.
     */
    private void onItemClick(Object object) {
        if (object != null) {
            // 进入各种详情页面
            if (object instanceof Course) {
                didSelectedCourse((Course) object);
            }
            else if (object instanceof HomeNews) {
                didSelectedNews((HomeNews) object);
            }
            else {
                TopTileItem item = (TopTileItem) object;
                didSelectedItem(item);
            }

        }
    }

}
