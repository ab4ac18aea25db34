/*
 * Shows a home-screen tile as a horizontal row of image items: courses, news or tile items, chosen
 * by the type argument. setTileModel records the model and type, sets the header's intent and
 * action for that type, and copies the matching list into dataArray. notifyDataChanged then
 * rebuilds the row views from dataArray and reads the tile model's hide and align settings for
 * each item. For the refreshable course type, the header's refresh listener reloads the tile from
 * the server and redraws it. The type given to setTileModel decides which class notifyDataChanged
 * casts each entry to, so the two must agree.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.ui.main.home.constant.HomeTileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScrollImageHorizontralListView extends HomeLinearLayout {

    /**
     * Horizontal container that receives one inflated item view per non-null entry.
     */
    private LinearLayout bodyBBg;
    private HomeHeaderView headerView;
    private Context mContext;

    /**
     * Raw list holding Course, HomeNews or TopTileItem objects, depending on type; setTileModel,
     * notifyDataChanged and the refresh callback all read or replace it.
     */
    private List dataArray = new ArrayList();
    private HomeTileModel tileModel;

    // 1 and 2 show courses, 3 shows news, anything else shows tile items
    private int type = 0;

    public ScrollImageHorizontralListView(Context context) {
        this(context, null);
    }

    public ScrollImageHorizontralListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollImageHorizontralListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // The same news layout is used for every type; only the header and the body container are
        // looked up from it.
        View.inflate(context, R.layout.home_news_layout, this);

        headerView = (HomeHeaderView) findViewById(R.id.home_news_header);
        bodyBBg = (LinearLayout) findViewById(R.id.home_news_body_bbg);
    }

    /**
     * type selects both the header behaviour and the data source. For example, the like type gives
     * a header with no intent, a refresh action and this view's refresh listener, and fills
     * dataArray from getCourses.
     */
    public void setTileModel(HomeTileModel model, int type) {
        tileModel = model;
        this.type = type;

        // Clearing happens before the null check, so a null model leaves an empty list instead of
        // keeping the old data.
        dataArray.clear();

        if (model != null) {
            headerView.setTileModel(model);

            // Both course types read getCourses. They differ only in the header: the course type
            // links onward, and the like type offers refresh.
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
                // Any type other than the course, like and news types ends up here and reads the
                // tile items list.
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Normal);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);

                dataArray.addAll(model.getData().getItems());
            }
        }
    }

    public void notifyDataChanged() {
        // Every item view is rebuilt from scratch, so two calls in a row still show each entry
        // once.
        bodyBBg.removeAllViews();
        // Each entry is cast to the class that setTileModel stored for the same type; a mismatch
        // throws ClassCastException.
        if (type == HomeTileType.HomeTileTypeLike || type == HomeTileType.HomeTileTypeCourses) {
            for (int i = 0; i < dataArray.size(); i++) {
                final Course item = (Course) dataArray.get(i);
                if (item != null) {
                    View subView = View.inflate(mContext, R.layout.scroll_image_hori_item_layout, null);
                    TextView nameTextView = (TextView) subView.findViewById(R.id.home_hori_item_name);
                    RoundImageView iconImageView = (RoundImageView) subView.findViewById(R.id.home_hori_item_icon);
                    ImageView ontopImageView = (ImageView) subView.findViewById(R.id.home_hori_item_ontop_icon);

                    nameTextView.setText(item.getName());
                    ImageLoaderUtil.sx_displayImage(item.getImage(), iconImageView);

                    // The listener captures this iteration's final item, so each view selects its
                    // own course.
                    subView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didSelectedCourse(item);
                        }
                    });

                    // The on-top badge is visible only for items flagged as on top; all others
                    // have it GONE.
                    if (item.isOntop()) {
                        ontopImageView.setVisibility(VISIBLE);
                    } else {
                        ontopImageView.setVisibility(GONE);
                    }

                    // tileModel is read for every item, so this path needs a non-null model. Its
                    // hide flag uses GONE, which removes the name from the layout entirely.
                    if (tileModel.isHideSubName()) {
                        nameTextView.setVisibility(GONE);
                    } else {
                        nameTextView.setVisibility(VISIBLE);
                    }

                    // Alignment code 1 centres the name and 2 aligns it to the text end. Every
                    // other value, including 0, aligns it to the start.
                    int align = tileModel.getAlignSubName();

                    if (align == 1) {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    } else if (align == 2) {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    } else {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    }

                    bodyBBg.addView(subView);
                }
            }
        } else if (type == HomeTileType.HomeTileTypeNews){
            // Same item layout and display rules as the course branch, but entries are cast to
            // HomeNews and clicks go to didSelectedNews.
            for (int i = 0; i < dataArray.size(); i++) {
                final HomeNews item = (HomeNews) dataArray.get(i);
                if (item != null) {
                    View subView = View.inflate(mContext, R.layout.scroll_image_hori_item_layout, null);
                    TextView nameTextView = (TextView) subView.findViewById(R.id.home_hori_item_name);
                    RoundImageView iconImageView = (RoundImageView) subView.findViewById(R.id.home_hori_item_icon);
                    ImageView ontopImageView = (ImageView) subView.findViewById(R.id.home_hori_item_ontop_icon);

                    nameTextView.setText(item.getName());
                    ImageLoaderUtil.sx_displayImage(item.getImage(), iconImageView);

                    subView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didSelectedNews(item);
                        }
                    });

                    if (item.isOntop()) {
                        ontopImageView.setVisibility(VISIBLE);
                    } else {
                        ontopImageView.setVisibility(GONE);
                    }

                    if (tileModel.isHideSubName()) {
                        nameTextView.setVisibility(GONE);
                    } else {
                        nameTextView.setVisibility(VISIBLE);
                    }

                    int align = tileModel.getAlignSubName();

                    if (align == 1) {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    } else if (align == 2) {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    } else {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    }

                    bodyBBg.addView(subView);
                }
            }
        } else {
            // Fallback for every other type: entries are treated as TopTileItem and clicks go to
            // didSelectedItem.
            for (int i = 0; i < dataArray.size(); i++) {
                final TopTileItem item = (TopTileItem) dataArray.get(i);
                if (item != null) {
                    View subView = View.inflate(mContext, R.layout.scroll_image_hori_item_layout, null);
                    TextView nameTextView = (TextView) subView.findViewById(R.id.home_hori_item_name);
                    RoundImageView iconImageView = (RoundImageView) subView.findViewById(R.id.home_hori_item_icon);
                    ImageView ontopImageView = (ImageView) subView.findViewById(R.id.home_hori_item_ontop_icon);

                    nameTextView.setText(item.getName());
                    ImageLoaderUtil.sx_displayImage(item.getImage(), iconImageView);

                    subView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didSelectedItem(item);
                        }
                    });

                    if (item.isOntop()) {
                        ontopImageView.setVisibility(VISIBLE);
                    } else {
                        ontopImageView.setVisibility(GONE);
                    }

                    if (tileModel.isHideSubName()) {
                        nameTextView.setVisibility(GONE);
                    } else {
                        nameTextView.setVisibility(VISIBLE);
                    }

                    int align = tileModel.getAlignSubName();

                    if (align == 1) {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    } else if (align == 2) {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    } else {
                        nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    }

                    bodyBBg.addView(subView);
                }
            }
        }
    }

    /**
     * Registered with the header only for the like type. It reloads this tile by its eid and shows
     * the fresh course list.
     */
    HomeHeaderView.OnHomeHeaderRefreshListener refreshListener = new HomeHeaderView.OnHomeHeaderRefreshListener() {
        @Override
        public void onRefresh() {
            // Posting to the main looper runs the dialog and the request setup on the UI thread,
            // where Android requires view and dialog work to happen.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A view without a model has no eid to request, so the refresh does nothing.
                    if (tileModel == null) {
                        return;
                    }
                    // The view's context must be a BaseActivity; with any other context this cast
                    // throws.
                    final BaseActivity activity = (BaseActivity) mContext;
                    activity.startProgressDialog("", false);
                    ApiManager.getInstance().requestForHomeListItems(tileModel.getEid(), -1, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            // The dialog is dismissed before parsing, so it closes whether or not
                            // parsing succeeds.
                            activity.dismissProgressDialog();
                            try {
                                // Converts the org.json result to its string, parses that with
                                // fastjson into a HomeTileModel, and stores it back on the result.
                                netResult.setObject(JSON.parseObject(((JSONObject) netResult.getObject()).toString(), HomeTileModel.class));
                                HomeTileModel model = (HomeTileModel) netResult.getObject();
                                // The list is replaced only while the view still holds a model and
                                // its type is still like; if the type changed during the request,
                                // the response is ignored.
                                if (tileModel != null && type == HomeTileType.HomeTileTypeLike) {
                                    dataArray.clear();
                                    // The reply replaces tileModel, so later hide and align
                                    // settings come from the server's model.
                                    tileModel = model;
                                    dataArray.addAll(tileModel.getData().getCourses());
                                    notifyDataChanged();
                                }

                            } catch (Exception e) {
                                // A failed cast or parse marks the result as an error, and the
                                // item views are not rebuilt.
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
