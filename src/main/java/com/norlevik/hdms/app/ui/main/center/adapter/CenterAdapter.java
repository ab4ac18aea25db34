/*
 * Binds Course rows into a list item for a course catalogue, filling title, cover image, rating,
 * learner count, price or origin label, and learning status. The adapter calls convert for each
 * row. Views are recycled, so each branch sets visibility and text both ways. When tag mode is on,
 * rows are grouped into sections by flags on each Course, with a header, a footer and an empty-row
 * placeholder. Setters configure the adapter before or between binds. setSearchKey also highlights
 * the query in titles and rebinds at once.
 */
package com.norlevik.hdms.app.ui.main.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.SearchUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.TextViewUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CenterAdapter extends QuickAdapter<Course> {

	private float screenWidth;

	private boolean isHome;

	/**
	 * Passed as the type extra when a section's "see all" opens CenterActivity. It stays 0 until
	 * setType is called.
	 */
	private int type;

	/**
	 * Shows the no-more-data layout only on rows whose Course reports isBottom. This applies to
	 * both empty and normal rows.
	 */
	private boolean showNoMoreData;

	/**
	 * Turns on section mode, where the per-Course first-row, last-row and empty flags drive the
	 * header, footer and placeholder layouts.
	 */
	private boolean isTag;

	/**
	 * Stays false until setSearchKey is called. After that, every bind highlights the stored key
	 * in the title.
	 */
	private boolean isSearch = false;
	private String searchKey;

	public CenterAdapter(Context context, int layoutResId, List<Course> data) {
		super(context, layoutResId, data);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, final Course item) {

		// Outside tag mode, the header, footer and empty layouts are left untouched, so the
		// layout's own defaults apply.
		if (isTag) {
			if (item.isSectionFirstRow()) {
				helper.setVisible(R.id.center_item_section_header_layout, true);
				helper.setText(R.id.center_item_tag_name_textview,
						item.getTagName());

				// The link and arrow appear only when the section holds more than six courses. A
				// size of 7 shows them, while a size of 6 hides them.
				helper.setVisible(R.id.center_item_see_all_textview,
						item.getSize() > 6);
				helper.setVisible(R.id.center_item_arrow_icon,
						item.getSize() > 6);
				helper.setOnClickListener(R.id.center_item_see_all_textview,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								startCenterActivity(item);
							}
						});

			} else {
				helper.setVisible(R.id.center_item_section_header_layout, false);
			}
			
			// Set on every row, not just the last one, so a recycled view does not keep a footer
			// it no longer needs.
			helper.setVisible(R.id.center_item_section_footer_view, item.isSectionLastRow());

			// An empty section still gets a row that carries the header. The content layout is
			// swapped for the placeholder.
			if (item.isEmptyData()) {
				helper.setVisible(R.id.center_item_content_layout, false);
				helper.setVisible(R.id.center_item_empty_layout, true);
				
				helper.setVisible(R.id.center_item_no_more_data_layout, item.isBottom() && showNoMoreData);
				
				// Returning early skips binding content, the click listener and price for the
				// placeholder row, since none of them are visible.
				return;
			} else {
				helper.setVisible(R.id.center_item_content_layout, true);
				helper.setVisible(R.id.center_item_empty_layout, false);
			}

			
		}

		helper.setOnClickListener(R.id.center_item_content_layout, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Case-insensitive match on the class name. A null class name falls through to the
				// course detail screen, which also receives type 1.
				if ("CoursePackage".equalsIgnoreCase(item.getClass_name())) {
					Intent intent = new Intent(context, CoursePackageDetailActivity.class);
					intent.putExtra("Intent_CoursePackageDetailActivity_Eid", item.getEid());
					context.startActivity(intent);
				}else {
					Intent intent = new Intent(context, CourseDetailActivity.class);
					intent.putExtra("Intent_CourseDetailActivity_CourseId", item.getEid());
					intent.putExtra("Intent_CourseDetailActivity_Type", 1);
					context.startActivity(intent);
				}

			}
		});
		helper.setText(R.id.center_item_title_textview, item.getTitle());

		// The widget receives twice the course score. A score of 3.5 is passed as 7.
		ImageLoaderUtil.displayImage(
				StrUtils.getHostImg(item.getImg()),
				(ImageView) helper.getView(R.id.center_item_icon));
		((ActivityScoreWidget) helper.getView(R.id.center_item_star))
				.setMinHalf(true,0.4f);
		((ActivityScoreWidget) helper.getView(R.id.center_item_star))
				.setScore(item.getScore() * 2);

		// Zero or negative scores show a plain "0" instead of a formatted value.
		if (item.getScore() <= 0) {
			helper.setText(R.id.center_item_score_textview, "0");
		} else {
			helper.setText(R.id.center_item_score_textview,
					StrUtils.formatUpToOneDecimal(item.getScore()));
		}

		// Counts above 10000 are capped in the label. 12000 shows "10000+", while exactly 10000
		// shows the number itself.
		if (item.getLearners() > 10000) {
			helper.setText(R.id.center_item_count_textview, "10000+人在学习");
		} else {
			helper.setText(R.id.center_item_count_textview, item.getLearners()
					+ "人在学习");
		}
		
		// Local courses hide both price labels and show an origin label instead. Category 2 gets
		// one wording and every other category gets the other.
		if (item.isLocal()) {
			helper.setVisible(R.id.center_item_pay_textview, false);
			helper.setVisible(R.id.center_item_origin_pay_textview, false);
			helper.setVisible(R.id.center_item_course_type_textview, true);
			if (item.getCategory() == 2) {
				helper.setText(R.id.center_item_course_type_textview, "部门课程");
			}else {
				helper.setText(R.id.center_item_course_type_textview, "公司课程");
			}
		}else {
			helper.setVisible(R.id.center_item_pay_textview, true);
			helper.setVisible(R.id.center_item_course_type_textview, false);
			// During a discount, the original price is shown with a strike line and the pay label
			// shows the discount. A discount of 0 or less shows the free label.
			if (item.isShowDiscount()) {
				// 是否在活动期间
				helper.setVisible(R.id.center_item_origin_pay_textview, true);
				helper.setText(R.id.center_item_origin_pay_textview, "¥"+StrUtils.formatUpToOneDecimal(Float.parseFloat(item.getPrice())));
				TextViewUtil.addDeleteLine((TextView)helper.getView(R.id.center_item_origin_pay_textview));
				if (item.getDiscount() <= 0) {
					helper.setText(R.id.center_item_pay_textview, "免费");
				}else {
					helper.setText(R.id.center_item_pay_textview, "¥"+StrUtils.formatUpToOneDecimal(item.getDiscount()));
				}
				
			}else {
				helper.setVisible(R.id.center_item_origin_pay_textview, false);
				// Float.parseFloat throws NumberFormatException for a price string that is not
				// numeric, and that exception propagates out of convert. A price of 0 or less
				// shows the free label.
				if (Float.parseFloat(item.getPrice()) <= 0) {
					helper.setText(R.id.center_item_pay_textview, "免费");
				} else {
					helper.setText(R.id.center_item_pay_textview, "¥"
							+ StrUtils.formatUpToOneDecimal(Float.parseFloat(item.getPrice())));
				}
			}

		}

		// This runs after the price branch and overwrites the pay label for the listed course
		// types; other types keep the price text. Like the check in the click handler, it
		// tolerates a null class name.
		if ("XimalayaCourse".equalsIgnoreCase(item.getClass_name())) {
			if (item.getCourseType() == 2) {
				helper.setText(R.id.center_item_pay_textview, "精品课程");
			}else if (item.getCourseType() == 3) {
				helper.setText(R.id.center_item_pay_textview, "书籍");
			}else if (item.getCourseType() == 1) {
				helper.setText(R.id.center_item_pay_textview, "免费");
			}
		}
		
		// Any status other than 0 or 1 clears the text, so a recycled row does not keep a stale
		// state.
		if (item.getStatus() == 0) {
			helper.setText(R.id.center_item_learn_state_textview, "学习中");
		} else if (item.getStatus() == 1) {
			helper.setText(R.id.center_item_learn_state_textview, "已完成");
		} else {
			helper.setText(R.id.center_item_learn_state_textview, "");
		}
		
		helper.setVisible(R.id.center_item_no_more_data_layout, item.isBottom() && showNoMoreData);
		
		// Runs last so the highlighted title replaces the plain text set earlier in this bind.
		if (isSearch) {
			SearchUtil.parseSearchSourse(item.getTitle(), (TextView)helper.getView(R.id.center_item_title_textview), SearchUtil.parseKeys(searchKey));
		}

	}

	/**
	 * Opens the listing for this row's tag, passing the tag name, the tag eid, a fixed true flag
	 * and the adapter's current type.
	 */
	private void startCenterActivity(Course course) {
		Intent intent = new Intent(context, CenterActivity.class);
		intent.putExtra("Intent_CenterActivity_Title",
				course.getTagName());
		intent.putExtra("Intent_CenterActivity_Sort_id",
				course.getTagEid());
		intent.putExtra("Intent_CenterActivity_SuperTagIsSortTag",
				true);
		intent.putExtra("Intent_CenterActivity_Type", type);
		context.startActivity(intent);
	}

	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}

	/**
	 * Read only when a "see all" click fires, so the value current at click time is the one sent.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setShowNoMoreData(boolean showNoMoreData) {
		this.showNoMoreData = showNoMoreData;
	}

	public void setTag(boolean isTag) {
		this.isTag = isTag;
	}
	
	/**
	 * Stores the key, switches highlighting on and triggers a rebind of all visible rows.
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
		isSearch = true;
		this.notifyDataSetChanged();
	}

}
