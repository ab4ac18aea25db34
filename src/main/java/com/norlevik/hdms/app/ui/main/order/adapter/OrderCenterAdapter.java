/*
 * Binds each OrderDetail to an order-center list row. The row shows the serial, a price (zero
 * becomes the free label), dates with dashes turned into slashes, and a status label coloured by
 * status code. It also builds one inflated sub-row per course in the order. The course rows are
 * rebuilt on every bind, and each one opens the course-package or single-course detail screen when
 * tapped. The constructor's context is kept for inflating those sub-rows and for starting
 * activities.
 */
package com.norlevik.hdms.app.ui.main.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.order.OrderCourse;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.daimajia.swipe.SwipeLayout;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class OrderCenterAdapter extends QuickAdapter<OrderDetail> {

    private Context mContext;

    public OrderCenterAdapter(Context context, int layoutResId, List<OrderDetail> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final OrderDetail item) {

        helper.setText(R.id.ordercenter_item_ordernum, "订单编号：" + item.getSerial());

        // A price of exactly zero gets the free label; any other value is appended after the
        // currency sign as Java prints it.
        if (item.getPrice() == 0) {
            helper.setText(R.id.ordercenter_item_price_value, "免费");
        } else {
            helper.setText(R.id.ordercenter_item_price_value, "￥" + item.getPrice());
        }

        String payDate = item.getPay_date();
        // Every '-' in the pay date becomes '/', and the creation date below is converted the same
        // way.
        helper.setText(R.id.ordercenter_item_pay_date, "付款时间：" + payDate.replace("-", "/"));
        helper.setText(R.id.ordercenter_item_status_value, item.getStatusLabel());

        // Type 0 labels the price as the after-tax total and shows the creation time. Any other
        // type labels it as the courier fee and fills the date field with the pay time again.
        if (item.getType() == 0) {
            helper.setText(R.id.ordercenter_item_price_label, "税后总价：");
            helper.setText(R.id.ordercenter_item_date, "下单时间：" + item.getCreation().replace("-", "/"));
        } else {
            helper.setText(R.id.ordercenter_item_price_label, "快递费：");
            helper.setText(R.id.ordercenter_item_date, "付款时间：" + item.getPay_date().replace("-", "/"));
        }

        // Only the colour depends on the status code: 10 and 0 each get their own colour resource,
        // and every other code shares a third. The text always comes from getStatusLabel.
        if (item.getStatus() == 10) { // 已完成
            helper.setTextColor(R.id.ordercenter_item_status_value, StateApplication.getContext().getResources().getColor(R.color._00C13C));
        } else if (item.getStatus() == 0) { // 未支付
            helper.setTextColor(R.id.ordercenter_item_status_value, StateApplication.getContext().getResources().getColor(R.color._F49E06));
        } else {// 订单失败
            helper.setTextColor(R.id.ordercenter_item_status_value, StateApplication.getContext().getResources().getColor(R.color._EF0012));
        }

        LinearLayout courseLayout = helper.getView(R.id.ordercenter_item_cousre_layout);
        // ListView rows are recycled, so the container may still hold course views from a
        // previously bound order; without clearing, they would pile up.
        courseLayout.removeAllViews();

        // Counts in the same order as getCourses is iterated, so each tag equals that course's
        // index in the list.
        int index = 0; // view position

        for (OrderCourse oc : item.getCourses()) {

            View convertView = View.inflate(mContext, R.layout.shopcart_item_layout, null);
            SwipeLayout swipeLayout = convertView.findViewById(R.id.shopcart_item_sl);
            // The row reuses the swipeable shopping-cart item layout, so swiping is turned off and
            // the row only reacts to taps.
            swipeLayout.setSwipeEnabled(false);
            convertView.setTag(index);
            ImageView imageView = convertView.findViewById(R.id.shopcart_item_title_iv);
            TextView titleTv = convertView.findViewById(R.id.shopcart_item_title_label);
            TextView priceTv = convertView.findViewById(R.id.shopcart_item_price_value);
            TextView periodTv = convertView.findViewById(R.id.shopcart_item_period_label);
            periodTv.setText("有效期："+oc.getPeriod()+"天");

            ImageLoaderUtil.sx_displayImage(oc.getImage(), imageView);
            titleTv.setText(oc.getTitle());
            if (oc.getPrice() == 0) {
                priceTv.setText("免费");
            } else {
                priceTv.setText("￥" + oc.getPrice());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //获取到底部课程列表的点击事件的位置
                    int index = (Integer) v.getTag();
                    // The listener finds its course by reading back the tag index. This depends on
                    // getCourses still returning the list in the order used when the rows were
                    // built.
                    OrderCourse oc0 = item.getCourses().get(index);
                    // A class name equal to "CoursePackage", ignoring case, opens package detail
                    // keyed by eid. Anything else opens course detail with extra type 2, whereas
                    // the position-course screen passes 1.
                    if ("CoursePackage".equalsIgnoreCase(oc0.getClass_name())) {
                        Intent intent = new Intent(mContext, CoursePackageDetailActivity.class);
                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", oc0.getEid());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_CourseId", oc0.getEid());
                        intent.putExtra("Intent_CourseDetailActivity_Type", 2);
                        mContext.startActivity(intent);
                    }
                }
            });
            courseLayout.addView(convertView);
            index++;
        }

    }
}
