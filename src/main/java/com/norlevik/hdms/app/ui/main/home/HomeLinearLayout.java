/*
 * Gives home-page row layouts shared click handlers that turn a tapped model into an activity
 * launch from mContext. Discussions, courses and "msg" news each build an Intent with the model's
 * eid. Other news is copied into a TopTileItem and sent through HomeUtil.didSelectedItem, like a
 * tapped tile. Entry apps either open a link through the hosting BaseActivity or get their Intent
 * from MenuUtil by key.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.home.model.HomeDiscuss;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.util.HomeUtil;
import com.norlevik.hdms.app.ui.widget.RoundLinearLayout;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.app.util.ToastUtil;

/**
 * 首页的LinearLayout的公共方法
 */
public class HomeLinearLayout extends RoundLinearLayout {

    /**
     * The context given to the constructor; every launch uses it. didSelectedEntryApp also casts
     * it to BaseActivity.
     */
    private Context mContext;

    public HomeLinearLayout(Context context) {
        // All constructors end in the three-argument one, which stores the context.
        this(context, null);
    }

    public HomeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs is passed to super so XML attributes set on this view are applied by RoundLinearLayout;
     * defStyleAttr is not passed on.
     */
    public HomeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 首页的图标响应事件
     *
     * @param item
     */
    public void didSelectedItem(TopTileItem item) {
        HomeUtil.didSelectedItem(mContext, item);
    }

    /**
     * 首页最新论坛item响应
     *
     * @param homeDiscuss
     */
    protected void didSelectedDiscuss(HomeDiscuss homeDiscuss) {
        if (homeDiscuss != null) {
            Intent intent = new Intent(mContext, DiscussThreadDetailActivity.class);
            // The extra key is written inline here rather than taken from a constant.
            intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", homeDiscuss.getEid());
            mContext.startActivity(intent);
        }
    }

    /**
     * 首页推荐课程的响应事件
     *
     * @param course
     */
    protected void didSelectedCourse(Course course) {
        if (course != null) {
            // getType() is dereferenced, so a course with a null type throws here. Matching
            // ignores case: "coursePackage" opens the package detail, "course" opens the course
            // detail, and any other type shows the coding toast.
            if (course.getType().equalsIgnoreCase("coursePackage")) {
                Intent intent = new Intent(mContext, CoursePackageDetailActivity.class);
                intent.putExtra("Intent_CoursePackageDetailActivity_Eid", course.getEid());
                mContext.startActivity(intent);
            } else if (course.getType().equalsIgnoreCase("Course")) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
                // Courses opened from the home page always use type 1 and the off-standard flag
                // set to true.
                intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                intent.putExtra("Intent_CourseDetailActivity_IsOffStandard", true);
                mContext.startActivity(intent);
            } else {
                ToastUtil.showCodingToast();
            }
        }
    }

    /**
     * 首页公告，未读，机构角色的响应事件
     *
     * @param homeNews
     */
    public void didSelectedNews(HomeNews homeNews) {
        if (homeNews != null) {

            // The literal is the receiver, so a null type raises no exception and goes to the tile
            // path.
            if ("msg".equalsIgnoreCase(homeNews.getType())) {
                Intent intent = new Intent(mContext, BroadCastContentActivity.class);
                intent.putExtra("Intent_BroadCastContentActivity_id", homeNews.getEid());
                intent.putExtra("Intent_BroadCastContentActivity_name", homeNews.getName());
                mContext.startActivity(intent);
            } else {
                // Copies the fields a tile needs, so non-message news navigates exactly like a
                // tapped tile.
                TopTileItem topTileItem = new TopTileItem();
                topTileItem.setEid(homeNews.getEid());
                topTileItem.setTarget_class(homeNews.getTarget_class());
                topTileItem.setTarget_eid(homeNews.getTarget_eid());
                topTileItem.setName(homeNews.getName());
                topTileItem.setMobileable(homeNews.getMobileable());
                topTileItem.setTag_type(homeNews.getTag_type());
                didSelectedItem(topTileItem);
            }
        }
    }

    /**
     * 首页入口应用的响应事件，typee 为 1 时打开链接，否则按 key 跳转
     *
     * @param topTileItem
     */
    public void didSelectedEntryApp(TopTileItem topTileItem) {
        // Typee 1 opens the link through the hosting activity, so mContext must be a BaseActivity
        // or the cast throws ClassCastException.
        if (topTileItem.getTypee() == 1) {
            ((BaseActivity) mContext).showDetailTask(topTileItem.getLink(), topTileItem.getName());
        } else {
            // The key serves as the target class for MenuUtil, together with the path eid, name
            // and tag type.
            String target_class = topTileItem.getKey();
            MenuUtil menuUtil = new MenuUtil();
            menuUtil.setEid(topTileItem.getPathEid());
            menuUtil.setTitle(topTileItem.getName());
            menuUtil.setTag_type(topTileItem.getTag_type());
            Intent intent = menuUtil.getIntent(target_class, mContext);
            // A null intent means MenuUtil gave no screen for this key, and the tap is ignored.
            if (intent != null) {
                mContext.startActivity(intent);
            }
        }
    }
}
