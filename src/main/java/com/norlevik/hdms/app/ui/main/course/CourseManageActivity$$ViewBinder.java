/*
 * Connects CourseManageActivity's bound fields and click handlers to the views in its layout, and
 * clears those fields again on unbind. bind looks up each id, casts it to the field's type and
 * stores it on the target. The single bottom button and the right button of the pair both call
 * bottomAndBottom2RightAction, which tells them apart by their current label. The left button of
 * the pair calls bottom2LeftAction.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlevik.hdms.app.R;

public class CourseManageActivity$$ViewBinder<T extends CourseManageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is not in the
        // view tree, so every id used here must exist in the layout.
        view = finder.findRequiredView(source, R.id.course_manage_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.course_manage_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.course_manage_bottom_view, "field 'bottomView'");
        target.bottomView = finder.castView(view, R.id.course_manage_bottom_view, "field 'bottomView'");
        view = finder.findRequiredView(source, R.id.course_manage_bottom_textview, "field 'bottomTextView' and method 'bottomAndBottom2RightAction'");
        target.bottomTextView = finder.castView(view, R.id.course_manage_bottom_textview, "field 'bottomTextView'");
        // The clicked view is passed through to the handler, so the handler can read that button's
        // text to decide what to do.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomAndBottom2RightAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.course_manage_bottom2_left_textview, "field 'bottom2LeftTextView' and method 'bottom2LeftAction'");
        target.bottom2LeftTextView = finder.castView(view, R.id.course_manage_bottom2_left_textview, "field 'bottom2LeftTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottom2LeftAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.course_manage_bottom2_right_textview, "field 'bottom2RightTextView' and method 'bottomAndBottom2RightAction'");
        target.bottom2RightTextView = finder.castView(view, R.id.course_manage_bottom2_right_textview, "field 'bottom2RightTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomAndBottom2RightAction(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls each field that bind set, so the activity drops its view references after
        // ButterKnife.unbind runs in onDestroy.
        target.listView = null;
        target.bottomView = null;
        target.bottomTextView = null;
        target.bottom2LeftTextView = null;
        target.bottom2RightTextView = null;
    }
}
