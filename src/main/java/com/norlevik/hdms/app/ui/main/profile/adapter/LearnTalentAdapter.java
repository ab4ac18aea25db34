/*
 * Binds ranking rows of people with name, department, an optional credits line, an hours line, a
 * circular avatar and a rank badge. The badge is an image for ranks one to three and plain text
 * after that. The card background and divider follow each item's own first and last flags, not the
 * row position. The two setters switch the credits line and the trailing no-more-data footer.
 * Neither setter refreshes the list, so only rows bound afterwards use the new value.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowItem;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class LearnTalentAdapter extends QuickAdapter<TopShowItem>{

    /**
     * Applies only to the row whose item reports itself as last.
     */
    private boolean showNoMoreData;
    /**
     * False by default, which keeps the credits line hidden until setmShowCredits(true) is called.
     */
    private boolean mShowCredits;

    public LearnTalentAdapter(Context context, int layoutResId, List<TopShowItem> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TopShowItem item) {
        helper.setText(R.id.learn_talent_item_name,item.getName());
        helper.setText(R.id.learn_talent_item_dep, item.getDept());
        if(mShowCredits) {
            helper.setVisible(R.id.learn_talent_item_score, true);
            // For example, a credits string of "12.5" shows as "学分：12.5学分".
            helper.setText(R.id.learn_talent_item_score, "学分：" + item.getCreditsStr() + "学分");
        } else {
            helper.setVisible(R.id.learn_talent_item_score, false);
        }
        helper.setText(R.id.learn_talent_item_times, "学时: "+item.getMasterMinsStr()+ "小时");

        RoundImageView roundImageView = helper.getView(R.id.learn_talent_item_icon);
        // Set to a circle on every bind, before the avatar is loaded into it.
        roundImageView.setCircle();
        ImageLoaderUtil.sx_displayImage(item.getImage(),roundImageView);

        int rank = item.getRank();
        ImageView imageView = helper.getView(R.id.learn_talent_item_rank_icon);
        TextView textView = helper.getView(R.id.learn_talent_item_rank_textview);
        // The two badge views swap using INVISIBLE, not GONE, so the badge slot keeps its size.
        // For example, rank 5 hides the image and shows the text "5".
        if(rank<=3) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            if(rank==1) {
                imageView.setBackgroundResource(R.drawable.icon_v4_home_talent_rank_1);
            } else if(rank==2) {
                imageView.setBackgroundResource(R.drawable.icon_v4_home_talent_rank_2);
            } else if(rank==3) {
                imageView.setBackgroundResource(R.drawable.icon_v4_home_talent_rank_3);
            }
        } else {
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(rank +"");
        }

        // A list of one item gets the fully rounded background and no divider.
        if(item.isFirst() && item.isLast()) {
            helper.setBackgroundRes(R.id.learn_talent_item_bbg,R.drawable.round_shadow_bbg);
            helper.setVisible(R.id.learn_talent_item_line, !item.isLast());
        } else {
            // Every row resets the divider, since a recycled last row could otherwise leave it
            // hidden.
            helper.setVisible(R.id.learn_talent_item_line, !item.isLast());
            // The first row takes the top-edge drawable, the last row the bottom-edge drawable,
            // and middle rows the side-only drawable.
            if (item.isFirst()) {
                helper.setBackgroundRes(R.id.learn_talent_item_bbg, R.drawable.left_top_right_shadow_bbg);
            } else if(item.isLast()) {
                helper.setBackgroundRes(R.id.learn_talent_item_bbg, R.drawable.left_bottom_right_shadow_bbg);
                helper.setVisible(R.id.learn_talent_item_line,!item.isLast());
            } else {
                helper.setBackgroundRes(R.id.learn_talent_item_bbg,R.drawable.left_right_shadow_bbg);
            }
        }

        // 是否显示返回无数据
        helper.setVisible(R.id.learn_talent_item_no_more_data_layout, item.isLast() && showNoMoreData);
    }

    /**
     * Only stores the flag; rows pick it up on their next bind.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }


    public void setmShowCredits(boolean mShowCredits) {
        this.mShowCredits = mShowCredits;
    }
}
