/*
 * Binds each CourseTypeCollector as one row of an indented type list drawn as a shadowed card. The
 * label shows the name and size; the state icon reflects the open flag only when the item has
 * children, and its left margin grows with getFloor. Whether the item is first or last picks the
 * card background and the edge decorations. Tapping the check icon flips the item's selection,
 * redraws the list and then reports the item to the callback given at construction.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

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

public class CourseTypeAdapter extends QuickAdapter<CourseTypeCollector> {

    private OnSelectedEidChange onSelectedEidChange;

    /**
     * The callback must be non-null, because the check icon's click handler calls it without a
     * check.
     */
    public CourseTypeAdapter(Context context, int layoutResId, List data, OnSelectedEidChange onSelectedEidChange) {
        super(context, layoutResId, data);
        this.onSelectedEidChange = onSelectedEidChange;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CourseTypeCollector item) {

        // Example: name "Math" with size 12 gives "Math (12)".
        String nameContent = item.getName() + " (" + String.valueOf(item.getSize()) + ")";
        TextView courseTypeTextView = helper.getView(R.id.course_type_item_name_textview);
        courseTypeTextView.setText(nameContent);

        ImageView stateIcon = helper.getView(R.id.course_type_item_state_icon);
        // INVISIBLE rather than GONE keeps the icon's space for childless items.
        if(item.getChildren() != null &&  item.getChildren().size() > 0){
            stateIcon.setVisibility(View.VISIBLE);
            if(item.isOpen()){
                helper.setImageResource(R.id.course_type_item_state_icon, R.drawable.icon_v4_course_open_state);
            } else {
                helper.setImageResource(R.id.course_type_item_state_icon, R.drawable.icon_v4_course_close_state);
            }
        } else {
            stateIcon.setVisibility(View.INVISIBLE);
        }

        // The divider line is drawn under every item except the last.
        helper.setVisible(R.id.course_type_item_line, !item.isLast());
        // All edge decorations are reset before the position checks, because helper views are
        // reused across rows and would otherwise keep decorations from an earlier item.
        helper.setVisible(R.id.course_type_item_first_bottom, false);
        helper.setVisible(R.id.course_type_item_first_bottom_inside, false);
        helper.setVisible(R.id.course_type_item_first_top_inside, false);
        helper.setVisible(R.id.course_type_item_first_top_out, false);

        Utils.setMargins(courseTypeTextView, Utils.dp2px(8.5f), Utils.dp2px(0), Utils.dp2px(10), Utils.dp2px(0));

        // A lone item gets a fully rounded card with both top pieces and the inner bottom piece;
        // the first item gets a top-open card, the last a bottom-closed card with both bottom
        // pieces, and middle items only side shadows.
        if (item.isFirst() && item.isLast()) {
            helper.setVisible(R.id.course_type_item_first_top_inside, true);
            helper.setVisible(R.id.course_type_item_first_top_out, true);
            helper.setVisible(R.id.course_type_item_first_bottom_inside, true);
            helper.setBackgroundRes(R.id.course_type_item_bbg, R.drawable.round_shadow_bbg);
        } else if (item.isFirst()) {
            helper.setVisible(R.id.course_type_item_first_top_inside, true);
            helper.setVisible(R.id.course_type_item_first_top_out, true);
            helper.setBackgroundRes(R.id.course_type_item_bbg, R.drawable.left_top_right_shadow_bbg);
        } else if (item.isLast()) {
            helper.setVisible(R.id.course_type_item_first_bottom_inside, true);
            helper.setBackgroundRes(R.id.course_type_item_bbg, R.drawable.left_bottom_right_shadow_bbg);
            helper.setVisible(R.id.course_type_item_first_bottom, true);
        } else {
            helper.setBackgroundRes(R.id.course_type_item_bbg, R.drawable.left_right_shadow_bbg);
        }

        // Left margin is 13 + 24 * (floor + 1) dp: floor 0 gives 37 dp and floor 2 gives 85 dp, so
        // each level indents 24 dp further.
        Utils.setMargins(stateIcon, Utils.dp2px(13 + (24 * (item.getFloor() + 1))), Utils.dp2px(13), Utils.dp2px(0), Utils.dp2px(13));

        ImageView checkIcon = helper.getView(R.id.course_type_item_check_icon);

        if(item.isSelected()){
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_able));
        } else {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_disable));
        }

        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is flipped and redrawn before the callback runs, so the callback
                // sees the item's new selected state.
                item.setSelected(!item.isSelected());
                notifyDataSetChanged();
                onSelectedEidChange.onChange(item);
            }
        });

    }

    public interface OnSelectedEidChange{
        void onChange(CourseTypeCollector type);
    }

}
