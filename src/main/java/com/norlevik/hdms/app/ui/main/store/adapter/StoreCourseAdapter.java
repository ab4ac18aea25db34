/*
 * Lays out store courses as a two-column grid, placing each row by the parity of its position.
 * Image size is computed from the screen width read once in the constructor, so convert never sees
 * later width changes. Home mode, set by setHome before binding, adds a left indent to the divider
 * line in the even column and shows a tag icon on each row.
 */
package com.norlevik.hdms.app.ui.main.store.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class StoreCourseAdapter extends QuickAdapter<Course> {

    private boolean isHome;
    private float screenWidth;

    public StoreCourseAdapter(Context context, int layoutResId, List<Course> data) {
        super(context, layoutResId, data);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Course item) {
        // Two columns share the width left after three 13dp gaps. For example, if dp2px(13) gives
        // 39 on a 1080px screen, the width is (1080 - 117) / 2 = 481.5, truncated to 481, and the
        // height is 481.5 * 274 / 550 ≈ 239.9, truncated to 239, keeping a 550:274 aspect.
        float itemWidth = (screenWidth - Utils.dp2px(13) * 3) / 2;
        RelativeLayout.LayoutParams relatParams = new RelativeLayout.LayoutParams(
                (int) itemWidth, (int) (itemWidth * 274.0 / 550.0));

        View titleTextView = helper.getView(R.id.storecourse_item_title_textview);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        // Even positions are the left column, with the full 13dp outer gap on the left and 6dp
        // toward the center; odd positions mirror this, and the title's left margin follows its
        // image.
        if (helper.getPosition() % 2 == 0) {
            relatParams.setMargins(Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(6), Utils.dp2px(13));
            titleParams.setMargins(Utils.dp2px(13), 0, 0, 0);
        } else {
            relatParams.setMargins(Utils.dp2px(6), Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(13));
            titleParams.setMargins(Utils.dp2px(6), 0, 0, 0);
        }
        helper.getView(R.id.storecourse_item_icon).setLayoutParams(relatParams);
        helper.setText(R.id.storecourse_item_title_textview, item.getTitle());
        ActivityScoreWidget scoreWidget = helper.getView(R.id.storecourse_item_star);
        scoreWidget.setScore(item.getScore()*2);
        // Counts above 10000 show a fixed capped label, while exactly 10000 is still shown as the
        // number.
        if (item.getLearners() > 10000) {
            helper.setText(R.id.storecourse_item_count_textview, "10000+");
        } else {
            helper.setText(R.id.storecourse_item_count_textview, item.getLearners() + "");
        }

        // The price string is parsed as a float, so any price that parses to zero hides the label,
        // and the visibility is reset on each bind because rows are recycled.
        if (StrUtils.parseFloat(item.getPrice()) == 0) {
            helper.setVisible(R.id.storecourse_item_start_textview, false);
        } else {
            helper.setVisible(R.id.storecourse_item_start_textview, true);
            helper.setText(R.id.storecourse_item_start_textview, item.getPrice() + "");
        }

        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImg()), (ImageView) helper.getView(R.id.storecourse_item_icon));

        View lineView = helper.getView(R.id.storecourse_item_line);
        RelativeLayout.LayoutParams relatParams1 = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        if (isHome) {
            if (helper.getPosition() % 2 == 0) {
                relatParams1.setMargins(Utils.dp2px(13), Utils.dp2px(13), 0, 0);
            } else {
                relatParams1.setMargins(0, Utils.dp2px(13), 0, 0);
            }
        } else {
            relatParams1.setMargins(0, Utils.dp2px(13), 0, 0);
        }

        if (isHome) {
            helper.setVisible(R.id.storecourse_item_tag_icon, true);
            // In home mode the first two positions get the new tag and every later position gets
            // the hot tag.
            if (helper.getPosition() < 2) {
                helper.setImageResource(R.id.storecourse_item_tag_icon, R.drawable.icon_new_tag);
            } else {
                helper.setImageResource(R.id.storecourse_item_tag_icon, R.drawable.icon_new_hot);
            }
        } else {
            helper.setVisible(R.id.storecourse_item_tag_icon, false);
        }
    }

    public void setHome(boolean isHome) {
        this.isHome = isHome;
    }
}
