/*
 * Binds suggested course items to rows showing title, creation text, a pinned label and a cover
 * image sized from the screen width. Test users see the title with the 推荐 substring removed. The
 * showNoMoreData flag, together with each item's bottom flag, controls the end-of-list footer.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.coursesselection.model.SuggCourseItem;
import com.norlevik.hdms.app.ui.widget.TTRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class RecommendCourseAdapter extends QuickAdapter<SuggCourseItem> {
    /**
     * Holds the same context passed to the superclass. The image height uses it, while the
     * test-user check uses the inherited field.
     */
    private Context mContext;
    private boolean showNoMoreData;

    public RecommendCourseAdapter(Context context,int layoutResId, List<SuggCourseItem> data) {
        super(context, layoutResId, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseAdapterHelper helper, final SuggCourseItem item) {
        // For test users, every occurrence of 推荐 is removed from the title; other users see the
        // title unchanged.
        if (ThemeConfigUtil.isTestUser(context)){
            helper.setText(R.id.recommend_course_item_name_label, item.getTitle().replace("推荐", ""));
        }else{
            helper.setText(R.id.recommend_course_item_name_label, item.getTitle());
        }
        helper.setText(R.id.recommend_course_item_time_label, item.getCreation());
        // The pinned label follows isTop on each bind, so a reused row does not keep an earlier
        // item's label.
        helper.setVisible(R.id.recommend_course_item_top_label, item.isTop());
        TTRoundImageView img_iv = helper.getView(R.id.recommend_course_item_icon);
        LinearLayout.LayoutParams img_params = (LinearLayout.LayoutParams) img_iv.getLayoutParams();
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImage()), img_iv);
        // Height is half of the screen width after two 10 dp margins. For example, 720 px wide
        // with dp2px(10) as 20 gives (720 - 40) / 2 = 340 px.
        img_params.height = (Utils.getScreenWidth(mContext) - Utils.dp2px(10) * 2) / 2;
        img_iv.setLayoutParams(img_params);
        helper.setVisible(R.id.recommend_course_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    /**
     * Affects only rows bound after the call, since no redraw is triggered here.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
