/*
 * Fills each list row from a CourseNote: its title, its content passed through
 * StrUtils.delHTMLTag2, and its update time. The see-all link opens CourseDetailActivity for the
 * note's course. A row shows the no-more-data footer only when its note is flagged as bottom and
 * showNoMoreData is on.
 */
package com.norlevik.hdms.app.ui.main.courseNote.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.courseNote.model.CourseNote;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CourseNoteAdapter extends QuickAdapter<CourseNote> {

    /**
     * Set by CourseNoteActivity: false on a page 0 reload, true once an empty page arrives; a row
     * picks it up the next time it is converted.
     */
    private boolean showNoMoreData;

    public CourseNoteAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CourseNote item) {
        helper.setText(R.id.course_note_item_title_textview, item.getTitle());
        helper.setText(R.id.course_note_item_content_textview, StrUtils.delHTMLTag2(item.getContent()));
        helper.setText(R.id.course_note_item_time_textview, "笔记更新时间：" + item.getTime());
        helper.setOnClickListener(R.id.course_note_item_seeall_textview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context kept by QuickAdapter; the course eid and type 1 are passed
                // under literal keys.
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra("Intent_CourseDetailActivity_CourseId", item.getCourse_eid());
                intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                context.startActivity(intent);
            }
        });

        // 显示没有更多数据
        helper.setVisible(R.id.course_note_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
