/*
 * Binds one Dept per list row: its name, an open or closed arrow shown only for departments with
 * children, indentation from the department's floor, and a check icon. Tapping the check icon
 * flips the department's selected flag, redraws the list, and calls the registered
 * OnSelectedDeptChange.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.approve.model.Dept;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class ApproveDeptAdapter extends QuickAdapter<Dept> {

    private OnSelectedDeptChange onSelectedDeptChange;

    public ApproveDeptAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Dept item) {
        helper.setText(R.id.approve_dept_item_name_textview, item.getName());

        final ImageView stateIcon = helper.getView(R.id.approve_dept_item_state_icon);
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            stateIcon.setVisibility(View.VISIBLE);
            if (item.isOpen()) {
                helper.setImageResource(R.id.approve_dept_item_state_icon, R.drawable.icon_v4_course_open_state);
            } else {
                helper.setImageResource(R.id.approve_dept_item_state_icon, R.drawable.icon_v4_course_close_state);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the name does not shift left
            // on leaf rows.
            stateIcon.setVisibility(View.INVISIBLE);
        }

        // Indentation grows 24dp per floor from a 13dp base: floor 0 starts at 13dp, floor 2 at
        // 61dp.
        Utils.setMargins(stateIcon, Utils.dp2px(13 + item.getFloor() * 24), Utils.dp2px(13), Utils.dp2px(0), Utils.dp2px(13));

        final ImageView checkIcon = helper.getView(R.id.approve_dept_item_check_icon);
        if (item.isSelected()) {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_able));
        } else {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_disable));
        }
        // The listener must be set through setOnSelectedDeptChange before any click, since it is
        // called without a null check.
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                notifyDataSetChanged();
                onSelectedDeptChange.onChange(item);
            }
        });
    }


    public void setOnSelectedDeptChange(OnSelectedDeptChange onSelectedDeptChange) {
        this.onSelectedDeptChange = onSelectedDeptChange;
    }

    /**
     * Callback for check-icon taps; it receives the item after its selected flag has been flipped.
     */
    public interface OnSelectedDeptChange {
        abstract void onChange(Dept item);
    }

}
