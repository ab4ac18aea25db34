/*
 * Shows the outcome of a payment and offers two follow-up buttons. The status extra picks the
 * texts: a positive value means success, while zero, a negative value or a missing extra (read as
 * -1) means failure. Each button gets an int tag, 1 and 2 on success and 3 and 4 on failure. The
 * click handlers switch on that tag, not on the status. On success this screen returns RESULT_OK
 * to the payment screen that started it.
 */
package com.norlevik.hdms.app.ui.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.order.Pay;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ThemeType;

public class OrderResultActivity extends BaseActivity {

    public static final String Intent_OrderResultActivity_pay = "Intent_OrderResultActivity_pay";
    public static final String Intent_OrderResultActivity_status = "Intent_OrderResultActivity_status";

    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private TextView mOrderResultFirst;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private TextView mOrderResultSecond;
    private TextView mOrderResultTip;
    private TextView mOrderResultTipImg;
    private Pay pay;

    /**
     * Tag 1 goes to the main screen. Tag 3 only closes this screen, which returns to the payment
     * choice for another try. Tags 2 and 4 are only ever set on the second button.
     */
    private void firstOnClick(TextView textView){
        int tag = (int) textView.getTag();
        if (tag==1) {

            Intent intent = new Intent(this,MainActivity.class);
            // The target tab index moves up by one when the tab bar is configured as special: 1
            // instead of 0.
            if (ThemeConfigUtil.configTabBarSpecial()){
                intent.putExtra("Intent_MainActivity_Index",1);
            }else{
                intent.putExtra("Intent_MainActivity_Index",0);
            }
            // With CLEAR_TOP, if a main screen already exists in the task, the screens above it
            // are closed instead of being kept underneath a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }else if(tag==3){
            finish();
        }
    }

    /**
     * Tag 2 opens the main screen at tab 1, or tab 2 with the special tab bar, and then puts the
     * course center on top of it. Tag 4 returns to the order center with the screens above it
     * cleared.
     */
    private void secondOnClick(TextView textView){
        int tag = (int) textView.getTag();
        if (tag==2){
            Intent intent = new Intent(this, MainActivity.class);
            if (ThemeConfigUtil.configTabBarSpecial()){
                intent.putExtra("Intent_MainActivity_Index",2);
            }else{
                intent.putExtra("Intent_MainActivity_Index",1);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            // Started after the main screen so that it ends up above it. Finishing this screen
            // then leaves the main screen with the course center on top.
            Intent intent2 = new Intent(OrderResultActivity.this, CenterActivity.class);
            intent2.putExtra("Intent_CenterActivity_Title", "全部");
            intent2.putExtra("Intent_CenterActivity_Sort_id", "");
            intent2.putExtra("Intent_CenterActivity_Type", 5);
            startActivity(intent2);
            finish();
        }else if (tag==4){
            Intent intent = new Intent(this,OrderCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单完成");
        initView();
    }

    @Override
    protected void bindView() {
        mOrderResultTip = (TextView) findViewById(R.id.order_result_tip);
        mOrderResultTipImg = (TextView) findViewById(R.id.order_result_tip_img);
        mOrderResultFirst = (TextView) findViewById(R.id.order_result_first);
        mOrderResultSecond = (TextView) findViewById(R.id.order_result_second);

        mOrderResultFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstOnClick(mOrderResultFirst);
            }
        });

        mOrderResultSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondOnClick(mOrderResultSecond);
            }
        });
    }

    @Override
    protected void initView() {
        // A missing status defaults to -1, which gives the failure layout. updateUi writes
        // straight to the text views, so they must be bound before this call.
        updateUi(getIntent().getIntExtra(Intent_OrderResultActivity_status,-1));
        applyTheme();
        super.initView();
    }

    private void updateUi(int status){

        // Only a positive status counts as success. PaymentActivity sends 1 when it reports a
        // success.
        if (status>0){

            mOrderResultTip.setText("您的订单已经完成\n课程已经分配，您可以");

            mOrderResultFirst.setText("进入学习中心学习课程");
            mOrderResultFirst.setTag(1);

            mOrderResultSecond.setText("返回课程应用商店");
            mOrderResultSecond.setTag(2);

            // Tells the payment screen that started this one that the order is paid, so leaving
            // by back closes it too.
            setResult(RESULT_OK);

        }else{

            mOrderResultTip.setText("对不起\n付款失败，请重试");
            mOrderResultFirst.setText("重新进行付款");
            mOrderResultFirst.setTag(3);

            mOrderResultSecond.setText("返回订单中心");
            mOrderResultSecond.setTag(4);

            // The pay extra is read only on the failure path; on success the field stays null.
            pay = (Pay) getIntent().getSerializableExtra(Intent_OrderResultActivity_pay);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_result_layout;
    }
}
