/*
 * Binds each shopping-cart entry to a list row through QuickAdapter's convert callback, filling in
 * title, price, cover image and validity period. Two adapter-wide flags steer every bind:
 * showCheckBox controls whether the selection button and swipe-to-delete are active, and editMode
 * chooses which of the item's two selection flags that button reads and toggles. A toggle changes
 * the item itself and posts it on the default EventBus. A swipe-delete tap hands the item's eid to
 * the OnClickListener given at construction. Tapping the image opens a course-package or course
 * detail screen.
 */
package com.norlevik.hdms.app.ui.main.shopcart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.shopcart.ShopCartItem;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.daimajia.swipe.SwipeLayout;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartItemAdapter extends QuickAdapter<ShopCartItem> {

    private boolean showCheckBox;
    private boolean editMode;

    /**
     * Optional callback for swipe deletion; it may be null, and the delete click then does
     * nothing.
     */
    private OnClickListener listener;
    private Context mContext;

    public ShopCartItemAdapter(Context context, int layoutResId, List<ShopCartItem> data, OnClickListener listner) {
        super(context, layoutResId, data);
        this.listener = listner;
        mContext = context;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final ShopCartItem item) {
        helper.setText(R.id.shopcart_item_title_label, item.getTitle());
        // A price of exactly zero shows a fixed text label instead of the price with a currency
        // prefix.
        if(item.getPrice() == 0){
            helper.setText(R.id.shopcart_item_price_value, "免费");
        }else{
            helper.setText(R.id.shopcart_item_price_value, "￥" + item.getPrice());
        }
        ImageView imageView = helper.getView(R.id.shopcart_item_title_iv);
        ImageLoaderUtil.sx_displayImage(item.getImage(),imageView);
        helper.setText(R.id.shopcart_item_period_label, "有效期："+ item.getPeriod() + "天");
        // The selection button is shown or hidden on every bind, so a change to showCheckBox
        // applies only to rows bound after the change.
        helper.setVisible(R.id.shopcart_item_title_ib, showCheckBox);
        final ImageButton ib = helper.getView(R.id.shopcart_item_title_ib);//checkbox
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class name is compared ignoring case, and any other value, including null,
                // falls through to the course detail screen with type 2.
                if("CoursePackage".equalsIgnoreCase(item.getClass_name())){
                    Intent i = new Intent(mContext, CoursePackageDetailActivity.class);
                    i.putExtra("Intent_CoursePackageDetailActivity_Eid", item.getEid());
                    mContext.startActivity(i);
                }else{
                    Intent i = new Intent(mContext, CourseDetailActivity.class);
                    i.putExtra("Intent_CourseDetailActivity_CourseId", item.getEid());
                    i.putExtra("Intent_CourseDetailActivity_Type", 2);
                    mContext.startActivity(i);
                }
            }
        });

        // Edit mode shows the delete selection and normal mode shows the purchase selection, so
        // switching editMode keeps both selections stored on each item.
        if(editMode){
            ib.setSelected(item.isDeleteSelect());
        }else{
            ib.setSelected(item.isSelect());
        }

        helper.setOnClickListener(R.id.shopcart_item_title_ib, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read when the click happens, not when the row was bound, so the
                // toggle follows the adapter's current mode.
                if(editMode){
                    item.setDeleteSelect(!item.isDeleteSelect());
                    ib.setSelected(item.isDeleteSelect());
                }else {
                    item.setSelect(!item.isSelect());
                    ib.setSelected(item.isSelect());

                }
                // The changed item object itself is posted, so subscribers receive the same
                // instance whose flag was just flipped.
                EventBus.getDefault().post(item);
            }
        });

        final SwipeLayout swipeLayout = helper.getView(R.id.shopcart_item_sl);
        // Swipe-to-delete is enabled only together with the visible selection button and is
        // explicitly disabled otherwise, because recycled rows may keep an earlier setting.
        if(showCheckBox){
            swipeLayout.setSwipeEnabled(true);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, helper.getView(R.id.bottom_wrapper));
            helper.setOnClickListener(R.id.shopcart_swipe_delete_textview, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onClick(item.getEid());
                    }
                }
            });
        }else{
            swipeLayout.setSwipeEnabled(false);
        }
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Receives only the eid of the row whose swipe delete button was tapped.
     */
    public interface OnClickListener{
        void onClick(String eid);
    }
}
