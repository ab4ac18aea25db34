/*
 * Shows one order, either created on the server from course strings passed in the intent or loaded
 * by its eid, and lets the user act on it. The create, load and cancel replies all go through
 * showOrderDetail, which stores orderDetail and eid and then redraws everything in updateUi.
 * updateUi fills a ListView header with serial, prices, dates, status and buyer avatars, lists the
 * courses through ShopCartItemAdapter, and sets the bottom-bar buttons and their integer tags from
 * the order status. A click passes the button's tag to the private onClick switch, which pays,
 * cancels, returns to course selection, re-buys or sends an assignment notice. Company payment
 * picks an approval rule, sends the request and then reloads the order.
 */
package com.norlevik.hdms.app.ui.main.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Person;
import com.norlevik.hdms.app.model.Rule;
import com.norlevik.hdms.app.model.order.OrderCourse;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.model.order.Pay;
import com.norlevik.hdms.app.model.shopcart.ShopCart;
import com.norlevik.hdms.app.model.shopcart.ShopCartItem;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.approve.model.ApprovalRule;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartActivity;
import com.norlevik.hdms.app.ui.main.shopcart.adapter.ShopCartItemAdapter;
import com.norlevik.hdms.app.ui.widget.ApplyRuleChooseDialog.TTApplyRuleChooseDialog;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.ui.widget.WarningLayout;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

  /**
   * Holds the ordinal of an OrderDetailActivityType; when it is absent, onCreate falls back to the
   * create type.
   */
  public static final String Intent_OrderDetailActivity_Type = "Intent_OrderDetailActivity_Type";
  public static final String Intent_OrderDetailActivity_EID = "Intent_OrderDetailActivity_EID";
  public static final int Action_OrderDetailActivity_Result = 1;
  /**
   * Passed unchanged to createOrder when the screen is opened in create mode.
   */
  public static final String Intent_OrderDetailActivity_CourseStrs = "Intent_OrderDetailActivity_CourseStrs";
  /**
   * Tag values stored on the bottom-bar views by updateUi and matched by the onClick switch; they
   * only need to be distinct.
   */
  private static final int PayTag = 1;
  private static final int CancelTag = 2;
  private static final int AgainCourseTag = 3;
  private static final int AgainBuyTag = 4;
  private static final int SendAsignNotice = 5;

  private WarningLayout warningLayout;
  private ListView mOrderdetailListview;
  @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
  private RoundTextView mOrderdetailBottomviewLeft;
  private TextView mOrderdetailBottomviewLeftLabel;
  @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
  private RoundTextView mOrderdetailBottomviewRigth;
  private TextView bottomCenterLabel;

  private TextView mOrderdetailHeadNum;
  private TextView mOrderdetailHeadPrice;
  private TextView mOrderdetailHeadTotalPrice;
  private TextView mOrderdetailHeadPayDate;
  private TextView mOrderdetailHeadCreateDate;
  private TextView mOrderdetailHeadStatus;
  private ShopCartItemAdapter mAdapter;

    private RoundTextView viewApprovalTextView;

  /**
   * The last order accepted by showOrderDetail; stays null until a create or load reply with an
   * eid arrives.
   */
  private OrderDetail orderDetail;
  /**
   * Ordinal of OrderDetailActivityType, compared against the create ordinal in initView.
   */
  private int type;
  /**
   * Starts as the intent's eid, which can be null in create mode, and is replaced by the eid of
   * each order shown.
   */
  private String eid;
  private LinearLayout personLayout ;
  private HorizontalScrollView personScrollView ;
  private Pay pay;
  @Override
  protected int getLayoutResource() {
    return R.layout.orderdetail_layout;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing type extra yields the create ordinal, so a caller that only passes an eid must
    // also pass a non-create type to avoid a create request.
    type = getIntent().getIntExtra(Intent_OrderDetailActivity_Type
        , OrderDetailActivityType.OrderDetailActivityTypeCreate.ordinal());
    eid = getIntent().getStringExtra(Intent_OrderDetailActivity_EID);

    // The tax notice is shown on every open, in both create and detail mode.
    warningLayout.setVisibility(View.VISIBLE);
    warningLayout.setContent("注意：税后价包含国家收取的6%的增值税，发票可在我的发票中申请");

    initView();
  }
  @Override
  protected void bindView() {
    warningLayout = (WarningLayout)findViewById(R.id.orderdetail_warning_layout);
    mOrderdetailListview = (ListView)findViewById(R.id.orderdetail_listview);
    mOrderdetailBottomviewLeft = (RoundTextView) findViewById(R.id.orderdetail_bottomview_left);
    mOrderdetailBottomviewRigth = (RoundTextView) findViewById(R.id.orderdetail_bottomview_rigth);
    mOrderdetailBottomviewLeftLabel = (TextView) findViewById(R.id.orderdetail_bottomview_left_label);
    bottomCenterLabel = (TextView) findViewById(R.id.orderdetail_bottomview_center);

    // Both bottom buttons read their action from their own tag, so a button does nothing
    // meaningful until updateUi has tagged it.
    mOrderdetailBottomviewLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        leftOnClick(mOrderdetailBottomviewLeft);
      }
    });
    mOrderdetailBottomviewRigth.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        rightOnClick(mOrderdetailBottomviewRigth);
      }
    });
    // The centre label only becomes visible for unpaid orders that allow company payment, and it
    // starts the approval-rule flow.
    bottomCenterLabel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        euPayOnClick();
      }
    });
  }
  @Override
  protected void initView() {
    applyTheme();
    if (type == OrderDetailActivityType.OrderDetailActivityTypeCreate.ordinal()) {
      //新订单
      setTitle("确认订单");
      // In create mode the order does not exist yet, so refreshData below returns early and the
      // create reply supplies the eid.
      String courseStrs = getIntent().getStringExtra(Intent_OrderDetailActivity_CourseStrs);
      startProgressDialog("加载数据中",false);
      ApiManager.getInstance().createOrder(courseStrs, new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {
          dismissProgressDialog();
          // A failed create leaves orderDetail and eid unset, so later refreshes also do nothing.
          showOrderDetail(result);
        }
      });

    } else {
      //原订单详情
      setTitle("订单详情");
    }


    // The header holds all order-level fields and the avatar row; the list rows below it are the
    // courses.
    View headView = View.inflate(this, R.layout.orderdetail_head_layout, null);
    mOrderdetailHeadNum = (TextView)headView.findViewById(R.id.orderdetail_head_num);
    mOrderdetailHeadPrice = (TextView)headView.findViewById(R.id.orderdetail_head_item_price);
    mOrderdetailHeadTotalPrice = (TextView)headView.findViewById(R.id.orderdetail_head_item_total_price_value);
    mOrderdetailHeadPayDate = (TextView)headView.findViewById(R.id.orderdetail_head_top_pay_date);
    mOrderdetailHeadCreateDate = (TextView)headView.findViewById(R.id.orderdetail_head_top_create_date);
    mOrderdetailHeadStatus = (TextView)headView.findViewById(R.id.orderdetail_head_top_status_value);
    viewApprovalTextView = (RoundTextView)headView.findViewById(R.id.orderdetail_head_item_view_approval_textview);
    viewApprovalTextView.setCircle();
    viewApprovalTextView.setOnClickListener(viewApproval);
    personScrollView = (HorizontalScrollView) headView.findViewById(R.id.orderdetail_head_user_layout);
    personLayout = (LinearLayout) headView.findViewById(R.id.orderdetail_head_user_ll);
    // The header is added before setAdapter, which ListView requires on older Android versions.
    mOrderdetailListview.addHeaderView(headView);
    personScrollView.setHorizontalScrollBarEnabled(false);
    // The adapter starts empty; updateUi swaps in the order's courses with replaceAll.
    mAdapter = new ShopCartItemAdapter(this, R.layout.shopcart_item_layout, new ArrayList<ShopCartItem>(), null);
    mOrderdetailListview.setAdapter(mAdapter);
    // Runs in both modes, but sends a request only when an eid is already known.
    refreshData();
  }

  /**
   * Opens the approval detail for this order as a request record, keyed by the order's eid and a
   * fixed class name; it reads orderDetail, so it relies on an order having been shown.
   */
  View.OnClickListener viewApproval = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          Intent intent = new Intent(OrderDetailActivity.this, ApproveDetailActivity.class);
          intent.putExtra("Intent_ApproveDetailActivity_EID", orderDetail.getEid());
          intent.putExtra("Intent_ApproveDetailActivity_param", "requesting");
          intent.putExtra("Intent_ApproveDetailActivity_class_name", "com.norlevik.hdms.finance.Order");
          startActivity(intent);
      }
  };
    /**
     * Loads the order's people and draws at most five tiles: four avatars and a fifth "more" tile
     * that opens the full list.
     */
    private void listOrderPersons(){
        startProgressDialog();
        ApiManager.getInstance().viewOrderPersons(eid, 0, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // On a failed reply the existing avatars stay, because the row is cleared only
                // when a non-empty list arrives.
                if (!checkNetWork(result)) {
                    return;
                }
                List<Person> persons = (List<Person>)result.getObject();
                if (null != persons && persons.size() > 0) {
                    personLayout.removeAllViews();
                    for (int i = 0; i < persons.size(); i++) {
                        Person person = persons.get(i);
                        View personView = View.inflate(OrderDetailActivity.this, R.layout.user_avatar_layout, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Five tiles share the screen width minus two 13dp side paddings and four
                        // 5dp gaps. If dp2px(13) returns 39 and dp2px(5) returns 15 on a 1080px
                        // screen, each tile is (1080 - 78 - 60) / 5 = 188 px after integer
                        // division.
                        params.width = (Utils.getScreenWidth(OrderDetailActivity.this) - Utils.dp2px(13) * 2 - Utils.dp2px(5) * 4) / 5;
                        RoundImageView avatarImage = (RoundImageView)personView.findViewById(R.id.user_avatar_img);
                        avatarImage.setCircle();
                        TextView avatarTv = (TextView)personView.findViewById(R.id.user_avatar_tv);
                        // The fifth entry is never drawn as a person; with five or more people it
                        // becomes the "more" tile, and the return ends the loop there.
                        if (i == 4) {
                            // The last tile has no right margin, because no gap follows it.
                            params.setMargins(0, Utils.dp2px(5), 0, Utils.dp2px(5));
                            avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.img_more));
                            avatarImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            avatarTv.setText("查看更多");
                            personView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showTotalPersons();
                                }
                            });
                            personView.setLayoutParams(params);
                            personLayout.addView(personView);
                            return;
                        } else {
                            params.setMargins(0, Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(5));
                            ImageLoaderUtil.sx_displayAvatarImage(person.getImage(), avatarImage);
                            avatarTv.setText(person.getName());
                            personView.setLayoutParams(params);
                            personLayout.addView(personView);
                        }

                    }
                }
            }
        });
    }

    /**
     * The person list screen fetches its own data from the eid, so only the eid is passed.
     */
    private void showTotalPersons(){
        Intent intent = new Intent(this, OrderPersonsActivity.class);
        intent.putExtra("Intent_OrderPersonsActivity_Eid", eid);
        startActivity(intent);
    }
  @Override
  protected void refreshData() {
    // An empty eid means no order is known yet, for example while a create request is still
    // running, so nothing is loaded.
    if(TextUtils.isEmpty(eid)){
      return;
    }
    startProgressDialog("加载数据中",false);

    // A successful load passes through showOrderDetail like a create does, so a reload after
    // company payment redraws the status and buttons.
    ApiManager.getInstance().getOrderDetail(eid, new IFeedBack() {
      @Override
      public void feedBack(NetResult result) {
        dismissProgressDialog();
        showOrderDetail(result);
      }
    });

  }

  /**
   * Shows the order from a create, load or cancel answer. The answer's status is the order's own
   * (10 when paid), so a failed request is told by the missing eid rather than by isSuccess, and
   * it leaves the screen as it was.
   */
  private void showOrderDetail(NetResult result) {
    // The reply object is cast without a type check, so the API layer must return an OrderDetail
    // for these requests.
    OrderDetail detail = (OrderDetail)result.getObject();
    if (detail != null && detail.getEid() != null) {
      orderDetail = detail;
      eid = orderDetail.getEid();
      updateUi();
    }
  }

  /**
   * Redraws from orderDetail alone, so it can be called again after each reload; it also starts a
   * fresh person request every time.
   */
  private void updateUi() {
      listOrderPersons();

    List<ShopCartItem> items = new ArrayList<ShopCartItem>();
      StringBuilder summaryBuilder = new StringBuilder();
    // Each course is copied field by field into a ShopCartItem, so the cart row layout can show
    // it.
    for (OrderCourse course :orderDetail.getCourses()){
      ShopCartItem item = new ShopCartItem();
      item.setTitle(course.getTitle());
      item.setEid(course.getEid());
      item.setPrice(course.getPrice());
      item.setImage(course.getImage());
      item.setClass_name(course.getClass_name());
      item.setPeriod(course.getPeriod());
      items.add(item);
        if(!summaryBuilder.toString().contains(course.getParty_name())){
            summaryBuilder.append(course.getParty_name());
        }
    }

    // replaceAll drops the previous rows, so a reload does not duplicate the courses.
    mAdapter.replaceAll(items);
    mOrderdetailHeadNum.setText("编号："+orderDetail.getSerial());

    // The pre-tax course price and the after-tax total are each shown as free when they are
    // exactly 0; otherwise the raw number follows the currency sign.
    if(orderDetail.getCourse_price() == 0){
      mOrderdetailHeadPrice.setText("税前价格：免费");
    }else {
      mOrderdetailHeadPrice.setText("税前价格：￥"+orderDetail.getCourse_price());
    }

    if(orderDetail.getPrice() == 0){
      mOrderdetailHeadTotalPrice.setText("免费");
    }else {
      mOrderdetailHeadTotalPrice.setText("￥"+orderDetail.getPrice());
    }

    mOrderdetailHeadPayDate.setText("最后付款期限："+orderDetail.getExpired());
    mOrderdetailHeadStatus.setText(orderDetail.getStatusLabel());
    // Status 10 and status 0 each get their own colour, and every other status shares a third.
    if(orderDetail.getStatus() == 10){
      mOrderdetailHeadStatus.setTextColor(StateApplication.getContext().getResources().getColor(R.color._00C13C));
    }else if(orderDetail.getStatus() == 0){
      mOrderdetailHeadStatus.setTextColor(StateApplication.getContext().getResources().getColor(R.color._F49E06));
    }else {
      mOrderdetailHeadStatus.setTextColor(StateApplication.getContext().getResources().getColor(R.color._EF0012));
    }


    mOrderdetailHeadCreateDate.setText("下单时间："+orderDetail.getCreation());



      // The approval link shows for statuses 1 and 2, and for status 10 only when the paid-by
      // value is "eu" in any letter case.
      if(orderDetail.getStatus()==1||orderDetail.getStatus()==2||(orderDetail.getStatus() == 10 && orderDetail.getPaidBy().equalsIgnoreCase("eu"))){
          viewApprovalTextView.setVisibility(View.VISIBLE);
      }else {
          viewApprovalTextView.setVisibility(View.GONE);
      }

    // These two lines reset the left side on every redraw, because the cancelled branch hides the
    // button and shows the label in its place.
    mOrderdetailBottomviewLeft.setVisibility(View.VISIBLE);
    mOrderdetailBottomviewLeftLabel.setVisibility(View.GONE);


    // Status 0: the left button pays, the right button cancels, and company payment is offered
    // only when the order allows it.
    if( orderDetail.getStatus() == 0){
      //未支付

      mOrderdetailBottomviewLeft.setText("去付款");
      mOrderdetailBottomviewLeft.setTag(PayTag);

      mOrderdetailBottomviewRigth.setText("取消订单");
      mOrderdetailBottomviewRigth.setTag(CancelTag);

      if (orderDetail.isAllowEUPay()) {
        bottomCenterLabel.setVisibility(View.VISIBLE);
      } else {
        bottomCenterLabel.setVisibility(View.GONE);
      }


    }else if(orderDetail.getStatus() == 101){
      //已取消

      mOrderdetailBottomviewLeftLabel.setText("您已取消本次订单");
      mOrderdetailBottomviewLeft.setVisibility(View.GONE);
      mOrderdetailBottomviewLeftLabel.setVisibility(View.VISIBLE);

      mOrderdetailBottomviewRigth.setText("重新选课");
      mOrderdetailBottomviewRigth.setTag(AgainCourseTag);
      bottomCenterLabel.setVisibility(View.GONE);
    }
    else if(orderDetail.getStatus() == 10){
        //已支付
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mOrderdetailBottomviewLeft.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.rightMargin = Utils.dp2px(10);
        mOrderdetailBottomviewLeft.setLayoutParams(layoutParams);
        mOrderdetailBottomviewLeft.setText("返回课程应用商店");
        mOrderdetailBottomviewLeft.setTag(AgainCourseTag);
        mOrderdetailBottomviewRigth.setVisibility(View.GONE);
        bottomCenterLabel.setVisibility(View.GONE);
            // An assigned order with at least one course offers to notify the assignees; otherwise
            // the button returns to the course store.
            if (orderDetail.isAssign() && orderDetail.getCourses().size() > 0) {
                mOrderdetailBottomviewLeft.setText("通知被分配人");
                mOrderdetailBottomviewLeft.setTag(SendAsignNotice);
            }else{
                mOrderdetailBottomviewLeft.setText("返回课程应用商店");
                mOrderdetailBottomviewLeft.setTag(AgainCourseTag);
            }
    } else {
        mOrderdetailBottomviewLeft.setVisibility(View.GONE);
        mOrderdetailBottomviewLeftLabel.setVisibility(View.GONE);
        mOrderdetailBottomviewRigth.setVisibility(View.GONE);
        bottomCenterLabel.setVisibility(View.GONE);
    }
  }

  private void leftOnClick(TextView clickView) {
    // The tag was boxed as an Integer by setTag and is unboxed here, so the view must have been
    // tagged by updateUi first.
    int tag = (int)clickView.getTag();
    onClick(tag);
  }

  private void rightOnClick(TextView clickView) {
    int tag = (int)clickView.getTag();
    onClick(tag);
  }

  /**
   * Chooses how the company payment request is made, based on how many approval rules the order
   * carries.
   */
  private void euPayOnClick() {

    // Without a loaded order there is nothing to pay for, so the screen shows a message and
    // closes.
    if (orderDetail == null) {
      ToastUtil.showShortToast("数据有误");
      finish();
      return;
    }

    // With two or more rules the user picks one in a chooser. With exactly one rule a confirm
    // dialog sends that rule's id, and with none the dialog sends 0. For example, rules with ids 7
    // and 9 open the chooser, while a single rule 7 is confirmed and sent as 7.
    final int size = orderDetail.getApprovalRules().size();
    if (size > 1) {
      ArrayList<Rule> rules  = new ArrayList<>();
      for (ApprovalRule approvalRule: orderDetail.getApprovalRules()) {
        Rule rule = new Rule();
        rule.setId(approvalRule.getId());
        rule.setName(approvalRule.getName());
        rules.add(rule);
      }
      new TTApplyRuleChooseDialog(this).builder().setRules(rules).setOkListener(new TTApplyRuleChooseDialog.OnOkListener() {
        @Override
        public void onOk(Dialog dialog, Rule approvalRule) {
          // A confirm with no selection keeps the chooser open and only shows a message.
          if (approvalRule == null) {
            ToastUtil.showShortToast("未选择申请方式");
          } else {
            dialog.dismiss();
            euPayRequest(approvalRule.getId());
          }
        }
      }).show();
    } else {
      showAlert(this, "是否需要申请公司支付？", "提交", new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
          // size is captured when the click happens, so the branch matches the rules list read at
          // that moment.
          if (size == 1) {
            ApprovalRule approvalRule = orderDetail.getApprovalRules().get(0);
            euPayRequest(approvalRule.getId());
          } else {
            euPayRequest(0);
          }
        }
      });
    }

  }

  /**
   * Runs the action chosen by a bottom-bar tag; every case except the return to course selection
   * reads orderDetail.
   */
  private void onClick(int type) {
    switch (type) {
      case PayTag:
        //支付
        Intent intent = new Intent(OrderDetailActivity.this, PaymentActivity.class);
        intent.putExtra("Intent_OrderResultActivity_eid",orderDetail.getEid());
        startActivity(intent);
        break;
      case CancelTag:
      {
        //取消订单
        final me.drakeet.materialdialog.MaterialDialog dialog = new me.drakeet.materialdialog.MaterialDialog(this);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
            startProgressDialog("取消中",false);
            ApiManager.getInstance().cancelOrder(orderDetail.getEid(), new IFeedBack() {
              @Override
              public void feedBack(NetResult result) {
                dismissProgressDialog();
                showOrderDetail(result);
              }
            });
          }
        });
        dialog.setMessage("您确定取消该订单吗？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });
        dialog.show();
      }
      break;
      case AgainCourseTag:
      {
        //重新选课
        Intent intent1 = new Intent(OrderDetailActivity.this,MainActivity.class);
          if (ThemeConfigUtil.configTabBarSpecial()) {
              intent1.putExtra("Intent_MainActivity_Index",2);
          } else {
              intent1.putExtra("Intent_MainActivity_Index",1);
          }
        intent1.putExtra("Intent_MainActivity_CourseSelection_Index",2);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
      }
      break;
      case AgainBuyTag:
      {
        //再次购买
        final List mTmpList = new ArrayList();
        for (OrderCourse course :orderDetail.getCourses()){

          // Each request opens the progress dialog and each reply dismisses it.
          startProgressDialog("",false);
          ApiManager.getInstance().addToShopCart(course.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
              dismissProgressDialog();
              ShopCart shopCart = (ShopCart)result.getObject();
              mTmpList.add(shopCart);
              if(mTmpList.size() == orderDetail.getCourses().size()){
                Intent intent = new Intent(OrderDetailActivity.this,ShopCartActivity.class);
                startActivity(intent);
              }
            }
          });
        }
      }
      break;
        case SendAsignNotice:
            // Item 0 opens the editor for an email notice (type 110) and item 1 for an SMS notice
            // (type 109); both pass the order's id rather than its eid.
            List<String> selectStrings = new ArrayList<>();
            selectStrings.add("邮件通知");
            selectStrings.add("短信通知");
            new TTActionSheet(this).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitles(selectStrings, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int index) {
                            if (index == 0) {
                                Intent intent = new Intent(OrderDetailActivity.this, H5EditerActivity.class);
                                intent.putExtra("Intent_H5EditerActivity_Id", orderDetail.getId());
                                intent.putExtra("Intent_H5EditerActivity_Type", 110);
                                startActivity(intent);
                            } else if (index == 1) {
                                Intent intent = new Intent(OrderDetailActivity.this, H5EditerActivity.class);
                                intent.putExtra("Intent_H5EditerActivity_Id", orderDetail.getId());
                                intent.putExtra("Intent_H5EditerActivity_Type", 109);
                                startActivity(intent);
                            }
                        }
                    }).setOnCancelListener(new TTActionSheet.OnCancelListener() {
                @Override
                public void onCancel() {

                }
            }).show();
            break;
    }
  }

  /**
   * The order must have an eid. A rule_id of 0 is sent when the order has no approval rules.
   */
  private void euPayRequest(long rule_id) {
    if (orderDetail == null || orderDetail.getEid() == null) {
      return;
    }

    startProgressDialog();
    ApiManager.getInstance().euPay(orderDetail.getEid(), rule_id, new IFeedBack() {
      @Override
      public void feedBack(NetResult result) {
        dismissProgressDialog();
        // Only a successful submission shows the notice and reloads the order, so that the new
        // status and buttons appear.
        if (!checkNetWork(result)) {
          return;
        }

        ToastUtil.showShortToast("已提交申请");
        refreshData();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result for request code Action_OrderDetailActivity_Result closes this screen, whatever the
    // result code.
    if (requestCode == Action_OrderDetailActivity_Result) {
      finish();
    }
  }
}
