/*
 * Reusable section header for home-page tiles. It shows a title and, depending on the action type,
 * either a show-all label with an indicator, refresh and setting controls, or nothing. A tile, a
 * study-map child or a global-search result is bound through one of three setters. A tap on the
 * header body routes by whichever of these is non-null, checked in that order, combined with the
 * intent type the owner set. The body tap either starts an activity with extras read from the
 * bound model or reports the search result's index to an OnShowAllListener, while refresh taps go
 * to an OnHomeHeaderRefreshListener.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.login.ChooseCourseTagsActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.CourseSelectionActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.RecommendCoursesActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussActivity;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.ui.main.home.HomeDirectoryDetailActivity;
import com.norlevik.hdms.app.ui.main.home.HomeListActivity;
import com.norlevik.hdms.app.ui.main.home.HomeTagListActivity;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.instructor.InstructorActivity;
import com.norlevik.hdms.app.ui.main.profile.MyLearnTalentActivity;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMapChild;

public class HomeHeaderView extends LinearLayout {

    private Context mContext;
    private View hat;
    private RelativeLayout bodyBBg;
    private TextView nameTextView;
    private TextView showAllTextView;
    private ImageView indicatorIcon;
    private TextView refreshTextView;
    private ImageView settingIcon;
    private View refreshBigActionView;
    private View settingBigActionView;

    /**
     * Only one of these is normally bound. None is reset to null here, so once a tile model is set
     * it takes precedence over data and child on every later body tap.
     */
    private HomeTileModel tileModel;
    private StudyMapChild child;
    private GlobalSearchData data;

    /**
     * Either listener may stay null, in which case the matching tap does nothing.
     */
    private OnHomeHeaderRefreshListener onRefreshListener;
    private OnShowAllListener onShowAllListener;

    /**
     * Intent types pick the body-tap destination for a bound tile. None has no case in the tile
     * switch, so a tap does nothing. GSShowAll is acted on only when search data is bound.
     */
    public final static int HomeHeaderView_IntentType_Normal = 100;
    public final static int HomeHeaderView_IntentType_Forum = 101;
    public final static int HomeHeaderView_IntentType_Instructor = 102;
    public final static int HomeHeaderView_IntentType_HotCourse = 103;
    public final static int HomeHeaderView_IntentType_News = 104;
    public final static int HomeHeaderView_IntentType_Tag = 105;
    public final static int HomeHeaderView_IntentType_Star = 106;
    public final static int HomeHeaderView_IntentType_None = 107;
    public final static int HomeHeaderView_IntentType_ShowAll = 108;
    public final static int HomeHeaderView_IntentType_GSShowAll = 109;
    public final static int HomeHeaderView_IntentType_Release = 110;

    /**
     * Action types choose which header controls are visible; see setActionType.
     */
    public final static int HomeHeaderView_ActionType_Normal = 200;
    public final static int HomeHeaderView_ActionType_None = 201;
    public final static int HomeHeaderView_ActionType_Refresh = 202;

    /**
     * The default action type is stored, but its visibilities are not applied until setActionType
     * is called. Until then the controls show as the inflated layout declares them.
     */
    private int intentType = HomeHeaderView_IntentType_Normal;
    private int actionType = HomeHeaderView_ActionType_Normal;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The click listeners are field initializers, so they already exist when this body runs after
     * super. Refresh and setting each have two views that share one listener, so tapping either
     * view has the same effect.
     */
    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.home_header_layout, this);

        hat = findViewById(R.id.home_header_hat);
        bodyBBg = (RelativeLayout) findViewById(R.id.home_header_body_bbg);
        nameTextView = (TextView) findViewById(R.id.home_header_name);
        showAllTextView = (TextView) findViewById(R.id.home_header_show_all_textview);
        indicatorIcon = (ImageView) findViewById(R.id.home_header_indicator);
        refreshTextView = (TextView) findViewById(R.id.home_header_refresh);
        settingIcon = (ImageView) findViewById(R.id.home_header_setting);
        refreshBigActionView = findViewById(R.id.home_header_refresh_big);
        settingBigActionView = findViewById(R.id.home_header_setting_big);

        bodyBBg.setOnClickListener(bodyBBgAction);

        refreshTextView.setOnClickListener(refreshAction);
        refreshBigActionView.setOnClickListener(refreshAction);
        settingIcon.setOnClickListener(settingAction);
        settingBigActionView.setOnClickListener(settingAction);
    }

    /**
     * tileModel must be non-null because its name is read directly. The hat is hidden only for the
     * first section, so the topmost header has no separator above it.
     */
    public void setTileModel(HomeTileModel tileModel) {
        this.tileModel = tileModel;

        nameTextView.setText(tileModel.getName());
        if (tileModel.isFirstSection()) {
            hat.setVisibility(View.GONE);
        }
        else {
            hat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other setters, this leaves the hat visibility unchanged.
     */
    public void setChild(StudyMapChild child) {
        this.child = child;

        nameTextView.setText(child.getName());
    }

    /**
     * The hat is always shown for search results, whatever was set before.
     */
    public void setData(GlobalSearchData data) {
        this.data = data;
        hat.setVisibility(View.VISIBLE);
        nameTextView.setText(data.getTitle());
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    /**
     * Normal shows the show-all label and indicator, None hides every control, and Refresh shows
     * both refresh and setting views and hides show-all. Any other value is stored but leaves the
     * visibilities as they were.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;

        switch (actionType) {
            case HomeHeaderView_ActionType_Normal:
                refreshTextView.setVisibility(GONE);
                settingIcon.setVisibility(GONE);
                refreshBigActionView.setVisibility(GONE);
                settingBigActionView.setVisibility(GONE);
                indicatorIcon.setVisibility(View.VISIBLE);
                showAllTextView.setVisibility(View.VISIBLE);
                break;
            case HomeHeaderView_ActionType_None:
                refreshTextView.setVisibility(GONE);
                settingIcon.setVisibility(GONE);
                refreshBigActionView.setVisibility(GONE);
                settingBigActionView.setVisibility(GONE);
                indicatorIcon.setVisibility(View.GONE);
                showAllTextView.setVisibility(View.GONE);
                break;
            case HomeHeaderView_ActionType_Refresh:
                refreshTextView.setVisibility(View.VISIBLE);
                settingIcon.setVisibility(View.VISIBLE);
                refreshBigActionView.setVisibility(View.VISIBLE);
                settingBigActionView.setVisibility(View.VISIBLE);
                indicatorIcon.setVisibility(View.GONE);
                showAllTextView.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnRefreshListener(OnHomeHeaderRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnShowAllListener(OnShowAllListener listener) {
        onShowAllListener = listener;
    }

    View.OnClickListener bodyBBgAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routing priority is tile model, then search data, then study-map child. With none
            // bound, the tap is ignored.
            if (tileModel != null) {
                switch (intentType) {
                    case HomeHeaderView_IntentType_Normal:
                        // Tag-only tiles open CenterActivity keyed by the tag eid. Tag type 2 maps
                        // to center type 4, 5 to 5 and 1 to 9. Any other tag type sends no type
                        // extra.
                        if (tileModel.isTagOnly()) {
                            Intent intent = new Intent(mContext, CenterActivity.class);
                            intent.putExtra("Intent_CenterActivity_Title", tileModel.getName());
                            intent.putExtra("Intent_CenterActivity_Sort_id", tileModel.getTag_eid());
                            if (tileModel.getTag_type() == 2) {
                                intent.putExtra("Intent_CenterActivity_Type", 4);
                            } else if (tileModel.getTag_type() == 5) {
                                intent.putExtra("Intent_CenterActivity_Type", 5);
                            } else if (tileModel.getTag_type() == 1) {
                                intent.putExtra("Intent_CenterActivity_Type", 9);
                            }
                            mContext.startActivity(intent);
                        }
                        else {
                            // Regular tiles open HomeListActivity with the tile eid as parent and
                            // list type 100 (Normal).
                            Intent intent = new Intent(mContext, HomeListActivity.class);
                            intent.putExtra("Intent_HomeListActivity_Eparent_id", tileModel.getEid());
                            intent.putExtra("Intent_HomeListActivity_Name", tileModel.getName());
                            intent.putExtra("Intent_HomeListActivity_Type", HomeHeaderView_IntentType_Normal);
                            mContext.startActivity(intent);
                        }
                        break;
                    case HomeHeaderView_IntentType_Forum:
                        mContext.startActivity(new Intent(mContext, DiscussActivity.class));
                        break;
                    case HomeHeaderView_IntentType_HotCourse:
                        mContext.startActivity(new Intent(mContext, RecommendCoursesActivity.class));
                        break;
                    case HomeHeaderView_IntentType_Instructor:
                        mContext.startActivity(new Intent(mContext, InstructorActivity.class));
                        break;
                    // This opens the same list screen as the Normal case, but with type 104 so
                    // that screen can tell a news section from a regular one.
                    case HomeHeaderView_IntentType_News:
                        Intent intent = new Intent(mContext, HomeListActivity.class);
                        intent.putExtra("Intent_HomeListActivity_Eparent_id", tileModel.getEid());
                        intent.putExtra("Intent_HomeListActivity_Name", tileModel.getName());
                        intent.putExtra("Intent_HomeListActivity_Type", HomeHeaderView_IntentType_News);
                        mContext.startActivity(intent);
                        break;
                    case HomeHeaderView_IntentType_Star:
                        mContext.startActivity(new Intent(mContext, MyLearnTalentActivity.class));
                        break;
                    case HomeHeaderView_IntentType_Tag:
                        Intent intent1 = new Intent(mContext, HomeTagListActivity.class);
                        intent1.putExtra("Intent_HomeTagListActivity_Eid", tileModel.getEid());
                        intent1.putExtra("Intent_HomeTagListActivity_Name", tileModel.getName());
                        mContext.startActivity(intent1);
                        break;
                    // ShowAll opens the directory detail for the tile's own eid and name.
                    case HomeHeaderView_IntentType_ShowAll:
                        Intent intent2 = new Intent(mContext, HomeDirectoryDetailActivity.class);
                        intent2.putExtra("Intent_HomeDirectoryDetailActivity_Eid", tileModel.getEid());
                        intent2.putExtra("Intent_HomeDirectoryDetailActivity_Title", tileModel.getName());
                        mContext.startActivity(intent2);
                        break;
                    case HomeHeaderView_IntentType_Release:
                        mContext.startActivity(new Intent(mContext, CourseSelectionActivity.class));
                        break;
                }
            }
            else if (data != null) {
                if (intentType == HomeHeaderView_IntentType_GSShowAll && onShowAllListener != null) {
                    onShowAllListener.onShowAll(data.getDataIndex());
                }
            }
            else if (child != null) {
                Intent intent2 = new Intent(mContext, HomeDirectoryDetailActivity.class);
                intent2.putExtra("Intent_HomeDirectoryDetailActivity_Eid", child.getEparent_id());
                intent2.putExtra("Intent_HomeDirectoryDetailActivity_Title", child.getName());
                intent2.putExtra("Intent_HomeDirectoryDetailActivity_Param2", child.getEid());
                intent2.putExtra("Intent_HomeDirectoryDetailActivity_Param", "children");
                intent2.putExtra("Intent_HomeDirectoryDetailActivity_StudyMap", true);
                mContext.startActivity(intent2);

            }

        }
    };

    View.OnClickListener refreshAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    };

    /**
     * The setting tap ignores the bound model and intent type and always opens the course-tag
     * chooser.
     */
    View.OnClickListener settingAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ChooseCourseTagsActivity.class);
            mContext.startActivity(intent);
        }
    };

    /**
     * Implemented by owners that reload their section when refresh is tapped.
     */
    public interface OnHomeHeaderRefreshListener {
        void onRefresh();
    }

    /**
     * Receives the data index of the tapped global-search header.
     */
    public interface OnShowAllListener {
        void onShowAll(int dataIndex);
    }

}
