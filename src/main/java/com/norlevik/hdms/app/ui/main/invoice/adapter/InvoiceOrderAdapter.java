/*
 * Binds each order to a row with its serial, invoice amount (shown as free at zero), pay date and
 * selection state. It also inflates one course view for every course in the order. Course views
 * are rebuilt on every bind, and tapping one opens CourseDetailActivity with that course's eid and
 * type 2.
 */
package com.norlevik.hdms.app.ui.main.invoice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.order.OrderCourse;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.daimajia.swipe.SwipeLayout;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class InvoiceOrderAdapter extends QuickAdapter<OrderDetail> {

    /**
     * Used to inflate the course views and to start CourseDetailActivity from their clicks.
     */
    private Context mContext;

    public InvoiceOrderAdapter(Context context, int layoutResId, List<OrderDetail> data) {
        super(context, layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper,final OrderDetail item) {
        helper.setText(R.id.invoicemanager_order_item_num,"订单编号："+item.getSerial());

        TextView price= (TextView)helper.getView(R.id.invoicemanager_order_item_price_value);
        // This compares the price exactly with zero: only a price of exactly 0 shows 免费, and any
        // other price shows as a yuan amount.
        if(item.getPrice()==0f){
            price.setText(Html.fromHtml("发票金额："+"<font color=#F49E06>免费</font>"));
        }else {
            price.setText(Html.fromHtml("发票金额："+"<font color=#F49E06>￥"+item.getPrice()+"</font>"));
        }

        helper.setText(R.id.invoicemanager_order_item_date, item.getPay_date().replace("-", "/"));
        // The selected state of the serial view mirrors isChecked, so the layout can show the
        // order as picked.
        helper.getView(R.id.invoicemanager_order_item_num).setSelected(item.isChecked());

        LinearLayout courseLayout = (LinearLayout) helper.getView(R.id.invoicemanager_order_item_course_layout);
        // A recycled row still holds the previous order's course views; without this they would
        // pile up under the new order.
        courseLayout.removeAllViews();

        // Counts the courses, so each view's tag equals its course's index in getCourses.
        int tag = 0;
        for (final OrderCourse course : item.getCourses()) {
            View v = View.inflate(mContext, R.layout.shopcart_item_layout, null);
            SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(R.id.shopcart_item_sl);
            // The shopping-cart row layout is reused here, with swiping turned off.
            swipeLayout.setSwipeEnabled(false);
            // 设置tag
            v.setTag(tag);
            ImageView imageView = (ImageView) v.findViewById(R.id.shopcart_item_title_iv);
            TextView title = (TextView) v.findViewById(R.id.shopcart_item_title_label);
            TextView coursePrice = (TextView) v.findViewById(R.id.shopcart_item_price_value);
            TextView period = (TextView) v.findViewById(R.id.shopcart_item_period_label);

            ImageLoaderUtil.displayImage(course.getImage(), imageView);
            title.setText(course.getTitle());
            // The validity period comes from the order, so every course in the order shows the
            // same number of days.
            period.setText("有效期：" + item.getDays() + "天");
            if(course.getPrice()==0f){
                coursePrice.setText("免费");
            }else {
                coursePrice.setText("￥" + course.getPrice());
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course is looked up again from the view's tag at tap time, using the
                    // index set during the bind.
                    int tag = (int) v.getTag();
                    OrderCourse orderCourse = item.getCourses().get(tag);
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_CourseId", orderCourse.getEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 2);
                    mContext.startActivity(intent);
                }
            });
            courseLayout.addView(v);
            tag++;
        }
    }

}
