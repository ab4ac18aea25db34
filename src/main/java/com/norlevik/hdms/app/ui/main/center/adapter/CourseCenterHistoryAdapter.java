/*
 * Lists saved history entries by their text. A tap on an entry's delete view is forwarded to the
 * listener given at construction, and the adapter does nothing else with it. Removing the entry
 * from the data and refreshing the list are left to that listener.
 */
package com.norlevik.hdms.app.ui.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.course.CourseHistory;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CourseCenterHistoryAdapter extends QuickAdapter<CourseHistory> {

	/**
	 * Callback for removing a history entry. It receives the exact item bound to the tapped row.
	 */
	public interface CourseCenterHistoryAdapterListen{
		public void deleteClick(CourseHistory courseHistory);
	}
	
	private CourseCenterHistoryAdapterListen listen;
	
	public CourseCenterHistoryAdapter(Context context,
			int layoutResId, List<CourseHistory> data,
			CourseCenterHistoryAdapterListen listen) {
		super(context, layoutResId, data);
		
		this.listen = listen;
	}
	
	@Override
	protected void convert(BaseAdapterHelper helper, final CourseHistory item) {
		helper.setText(R.id.course_center_history_item_name, item.getHistory());
		
		// A new listener is attached on each bind, so a recycled view always reports the item it
		// currently shows.
		helper.getView(R.id.course_center_history_item_delete_bbg).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				listen.deleteClick(item);
			}
		});
	}

}
