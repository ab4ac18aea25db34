/*
 * Binds Course rows into a two-column grid cell. Each row's list position decides whether the cell
 * sits in the left or right column and which margins it gets. The cover width is half of the
 * screen width left after three 13dp gaps. The height keeps a 274:550 ratio. In home mode, each
 * cell also shows a corner tag icon chosen by position.
 */
package com.norlevik.hdms.app.ui.main.center.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CourseCenterAdapter extends QuickAdapter<Course> {

	private float screenWidth;
	private boolean isHome;
	
	public CourseCenterAdapter(Context context, int layoutResId, List<Course> data) {
		super(context, layoutResId, data);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}
	
	@Override
	protected void convert(BaseAdapterHelper helper, Course item) {
		// Suppose dp2px(13) returned 39 on a 1080px screen. Then itemWidth would be (1080 - 117) /
		// 2 = 481.5. The cover would be 481 by 239 pixels after int truncation.
		float itemWidth = (screenWidth - Utils.dp2px(13) * 3) / 2 ;
		LayoutParams params = new LayoutParams((int)itemWidth, (int)(itemWidth * 274.0 / 550.0));
		// This is the title's own LayoutParams object, changed in place. Both branches set it, so
		// recycled views get the correct column margin.
		LayoutParams layoutParams = (LayoutParams) helper.getView(R.id.coursecenter_item_title_textview).getLayoutParams();
		// Even positions are the left column, with a wide outer margin on the left. Odd positions
		// mirror this on the right.
		if (helper.getPosition() % 2 == 0) {
			params.setMargins(Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(6), Utils.dp2px(13));
			layoutParams.setMargins(Utils.dp2px(13), 0, 0, 0);
		}else {
			params.setMargins(Utils.dp2px(6), Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(13));
			layoutParams.setMargins(Utils.dp2px(6), 0, 0, 0);
		}
		
		helper.getView(R.id.coursecenter_item_icon).setLayoutParams(params);
		
		helper.setText(R.id.coursecenter_item_title_textview, item.getTitle());
		
		((ActivityScoreWidget)helper.getView(R.id.coursecenter_item_star)).setMinHalf(true,0.4f);
		((ActivityScoreWidget)helper.getView(R.id.coursecenter_item_star)).setScore(item.getScore() * 2);
		
		// Counts above 10000 show "10000+". Lower counts show the raw number.
		if (item.getLearners() > 10000) {
			helper.setText(R.id.coursecenter_item_count_textview, "10000+");
		}else {
			helper.setText(R.id.coursecenter_item_count_textview, item.getLearners()+"");
		}
		
		ImageLoaderUtil.displayImage(
				StrUtils.getHostImg(item.getImg()),
				(ImageView) helper.getView(R.id.coursecenter_item_icon));
		
		LayoutParams lineLayoutParams = (LayoutParams) helper.getView(R.id.coursecenter_item_line).getLayoutParams();
		// Only left-column cells in home mode get a left margin on the divider line. All other
		// cells get a top margin only.
		if (isHome && helper.getPosition() % 2 == 0) {
			lineLayoutParams.setMargins(Utils.dp2px(13), Utils.dp2px(13), 0, 0);
		}else {
			lineLayoutParams.setMargins(0,Utils.dp2px(13), 0, 0);
		}
		
		if (isHome) {
			helper.setVisible(R.id.coursecenter_item_tag_icon, true);
			// Positions 0 and 1 get the new-tag icon, and every later position gets the hot icon.
			if (helper.getPosition() < 2) {
				helper.setImageResource(
						R.id.coursecenter_item_tag_icon,
						R.drawable.icon_new_tag);
			} else {
				helper.setImageResource(
						R.id.coursecenter_item_tag_icon,
						R.drawable.icon_new_hot);
			}
			
		} else {
			helper.setVisible(R.id.coursecenter_item_tag_icon, false);
		}
		
	}
	
	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}

}
