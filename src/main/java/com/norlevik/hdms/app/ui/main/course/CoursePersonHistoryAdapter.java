/*
 * Shows each History entry's text in a row and forwards taps on the row's delete control to the
 * listener given at construction. The adapter does not remove the item; removal is left to the
 * listener.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Context;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.course.History;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CoursePersonHistoryAdapter extends QuickAdapter<History> {

    private CoursePersonHistoryAdapterListener listener;

    public CoursePersonHistoryAdapter(Context context, int layoutResId, List<History> data, CoursePersonHistoryAdapterListener listener) {
        super(context, layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final History item) {
        helper.setText(R.id.course_center_history_item_name, item.getHistory());
        helper.getView(R.id.course_center_history_item_delete_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the delete control does nothing.
                if (listener != null) {
                    listener.deleteClick(item);
                }
            }
        });
    }

    public interface CoursePersonHistoryAdapterListener {
        public void deleteClick(History item);
    }
}
