/*
 * Draws each KeyValue in a drop-down list as one text row whose look depends on the item's
 * selected flag. Selected rows take the theme icon color and, unless check icons were switched off
 * through setHidenGou, also show a check icon at the text's right, tinted the same color. Other
 * rows use a fixed gray color and show no icon. The row text always comes from the item's value.
 */
package com.norlevik.hdms.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.BitmapUtil;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class DropDownAdapter extends QuickAdapter<KeyValue> {

    /**
     * When true, selected rows keep their highlight color but show no check icon; it is false by
     * default.
     */
    private boolean hidenGou;

    public DropDownAdapter(Context context, int layoutResId, List<KeyValue> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, KeyValue item) {
        if (item.isSelect()) {
            helper.setTextColor(R.id.dropdown_item_tv, ThemeUtil.iconColor());
            // When hidenGou is true any check icon left on a recycled view is cleared.
            if (!hidenGou) {
                //勾的图片
                Bitmap bitmap = BitmapUtil.convertDrawableToBitmap(StateApplication.getContext().getResources().getDrawable(R.drawable.icon_v3_gou));
                // The check drawable is decoded, recolored and wrapped again on every bind of a
                // selected row, so its tint always follows the current ThemeUtil.iconColor().
                Drawable drawable = BitmapUtil.covertBitmapToDrawable(StateApplication.getContext(), BitmapUtil.changeImageColor(bitmap , ThemeUtil.iconColor()));
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) helper.getView(R.id.dropdown_item_tv)).setCompoundDrawables(null , null ,
                        drawable, null);
            } else {
                ((TextView) helper.getView(R.id.dropdown_item_tv)).setCompoundDrawables(null , null ,
                        null, null);
            }
        } else {
            // Unselected rows clear the icon because a recycled view may still carry the one set
            // for a selected item.
            helper.setTextColor(R.id.dropdown_item_tv, StateApplication.getContext().getResources().getColor(R.color._666666));
            ((TextView) helper.getView(R.id.dropdown_item_tv)).setCompoundDrawables(null , null ,
                    null, null);
        }
        helper.setText(R.id.dropdown_item_tv , item.getValue());
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen change only when
     * the list is redrawn.
     */
    public void setHidenGou(boolean hidenGou) {
        this.hidenGou = hidenGou;
    }

}
