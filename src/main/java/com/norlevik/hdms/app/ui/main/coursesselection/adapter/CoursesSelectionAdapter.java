/*
 * Binds each CourseTypeCollector to a row of a category tree. A row shows the name, a count, and
 * an open or closed arrow when the item has children. The arrow is indented by the item's floor,
 * and the shadowed background depends on whether the row is first, last, both or neither. The
 * indicator icon and label show only for a positive size, and clicking either passes the item to
 * the IndicatorClickListen given to the constructor. setVirtual changes only the text margin of
 * first rows.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CoursesSelectionAdapter extends QuickAdapter<CourseTypeCollector> {

    /**
     * Called from the row click handlers, and only for items whose size is above zero.
     */
    private IndicatorClickListen mClickListen;
    /**
     * False by default; while false, first rows get a -16.5dp left text margin instead of 8.5dp.
     */
    private boolean virtual;

    public CoursesSelectionAdapter(Context context, int layoutResId, List<CourseTypeCollector> data, IndicatorClickListen clickListen) {
        super(context, layoutResId, data);
        this.mClickListen = clickListen;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CourseTypeCollector item) {
        // Row views are recycled, so every visibility, margin and background below is set on each
        // bind, so that nothing from the previously bound item remains.
        TextView textView = helper.getView(R.id.c_s_item_name_textview);
        textView.setText(item.getName());
        helper.setText(R.id.c_s_item_size_textview, String.valueOf(item.getSize()));

        final ImageView iconImage = helper.getView(R.id.c_s_item_state_icon);
        // The arrow shows only for a non-empty children list; INVISIBLE keeps its space in the
        // layout.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            iconImage.setVisibility(View.VISIBLE);
            if (item.isOpen()) {
                helper.setImageResource(R.id.c_s_item_state_icon, R.drawable.icon_v4_course_open_state);
            } else {
                helper.setImageResource(R.id.c_s_item_state_icon, R.drawable.icon_v4_course_close_state);
            }
        } else {
            iconImage.setVisibility(View.INVISIBLE);
        }
        // The divider line is hidden on the last row.
        helper.setVisible(R.id.c_s_item_line, !item.isLast());
        // All four edge decorations are hidden first, and the branches below show only those a row
        // needs.
        helper.setVisible(R.id.c_s_item_first_bottom, false);
        helper.setVisible(R.id.c_s_item_first_bottom_inside, false);
        helper.setVisible(R.id.c_s_item_first_top_inside, false);
        helper.setVisible(R.id.c_s_item_first_top_out, false);
        // Default text margin, which the first-row branches override unless virtual is set.
        Utils.setMargins(textView, Utils.dp2px(8.5f), Utils.dp2px(0), Utils.dp2px(10), Utils.dp2px(0));

        // A row that is both first and last gets top and bottom decorations and the fully rounded
        // background.
        if (item.isFirst() && item.isLast()) {
            if (!virtual) {
                Utils.setMargins(textView, Utils.dp2px(-16.5f), Utils.dp2px(0), Utils.dp2px(10), Utils.dp2px(0));
            }
            helper.setVisible(R.id.c_s_item_first_top_inside, true);
            helper.setVisible(R.id.c_s_item_first_top_out, true);
            helper.setVisible(R.id.c_s_item_first_bottom_inside, true);
            helper.setBackgroundRes(R.id.c_s_item_bbg, R.drawable.round_shadow_bbg);
        } else if (item.isFirst()) {
            if (!virtual) {
                Utils.setMargins(textView, Utils.dp2px(-16.5f), Utils.dp2px(0), Utils.dp2px(10), Utils.dp2px(0));
            }
            helper.setVisible(R.id.c_s_item_first_top_inside, true);
            helper.setVisible(R.id.c_s_item_first_top_out, true);
            helper.setBackgroundRes(R.id.c_s_item_bbg, R.drawable.left_top_right_shadow_bbg);
        } else if (item.isLast()) {
            helper.setVisible(R.id.c_s_item_first_bottom_inside, true);
            helper.setBackgroundRes(R.id.c_s_item_bbg, R.drawable.left_bottom_right_shadow_bbg);
            helper.setVisible(R.id.c_s_item_first_bottom, true);
        } else {
            helper.setBackgroundRes(R.id.c_s_item_bbg, R.drawable.left_right_shadow_bbg);
        }

        // Left margin grows by 24dp per floor: floor 0 gives 13dp and floor 2 gives 24*2+13 =
        // 61dp.
        Utils.setMargins(iconImage, Utils.dp2px(24 * item.getFloor() + 13), Utils.dp2px(13), Utils.dp2px(0), Utils.dp2px(13));

        final ImageView indicatorIcon = helper.getView(R.id.c_s_item_indicator_icon);
        final TextView indicatorLayout = helper.getView(R.id.c_s_item_indicator_layout);
        // The indicator icon and label share one rule: visible only when size is above zero.
        if (item.getSize() > 0) {
            indicatorIcon.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorIcon.setVisibility(View.INVISIBLE);
            indicatorLayout.setVisibility(View.INVISIBLE);
        }

        // The icon and the label both open the course list for this item, and each checks size
        // again before calling the listener.
        helper.setOnClickListener(R.id.c_s_item_indicator_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSize() > 0) {
                    mClickListen.goCourseListView(item);
                }
            }
        });
        helper.setOnClickListener(R.id.c_s_item_indicator_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSize() > 0) {
                    mClickListen.goCourseListView(item);
                }
            }
        });
    }

    /**
     * No redraw is requested here, so the flag applies to rows bound afterwards.
     */
    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /**
     * Implemented by the owner of the adapter; it receives the tapped category.
     */
    public interface IndicatorClickListen {
        void goCourseListView(CourseTypeCollector type);
    }
}
