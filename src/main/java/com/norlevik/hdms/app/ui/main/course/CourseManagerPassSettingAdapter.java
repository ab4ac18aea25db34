/*
 * Renders each PassCheck as a row with its name and a selectable check mark, and reports taps on
 * the mark to a listener by list position without changing the item. The listener is left to
 * update the model and refresh the adapter. When masterSet is 0, the all-nodes option's title is
 * drawn in grey.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CourseManagerPassSettingAdapter extends QuickAdapter<PassCheck> {

    private int masterSet;

    public CourseManagerPassSettingAdapter(Context context, int layoutResId, List<PassCheck> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final PassCheck item) {
        helper.setText(R.id.course_manager_pass_setting_item_title_textview, item.getName());
        final TextView checkTextView = helper.getView(R.id.course_manager_pass_setting_item_check_textview);
        // Selected state mirrors isChecked, so it changes on screen only after the data is
        // replaced and the row redrawn.
        checkTextView.setSelected(item.isChecked());
        checkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCourseManagerPassSettingAdapterValueChanged != null) {
                    // indexOf uses equals, so with two equal items the first position is reported.
                    onCourseManagerPassSettingAdapterValueChanged.valueChanged(data.indexOf(item));
                }
            }
        });

        if (item.getValue().equalsIgnoreCase("PassedAllNodesInRoster") && masterSet == 0) {
            //需要cell的标题变灰
            helper.setTextColor(R.id.course_manager_pass_setting_item_title_textview, context.getResources().getColor(R.color._999999));
        }
        else {
            helper.setTextColor(R.id.course_manager_pass_setting_item_title_textview, context.getResources().getColor(R.color._333333));
        }
    }

    /**
     * masterSet is 0 until this is called, which greys the all-nodes title, so it should be set
     * before the list is shown.
     */
    public void setMasterSet(int masterSet) {
        this.masterSet = masterSet;
    }

    private OnCourseManagerPassSettingAdapterValueChanged onCourseManagerPassSettingAdapterValueChanged;

    public void setOnCourseManagerPassSettingAdapterValueChanged(OnCourseManagerPassSettingAdapterValueChanged onCourseManagerPassSettingAdapterValueChanged) {
        this.onCourseManagerPassSettingAdapterValueChanged = onCourseManagerPassSettingAdapterValueChanged;
    }

    public interface OnCourseManagerPassSettingAdapterValueChanged {
        public void valueChanged(int index);
    }
}
