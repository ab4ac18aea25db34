/*
 * Shows the shopping cart as a pull-to-refresh list, loaded through ApiManager.viewShopCart on
 * each resume and each pull, above a bottom bar with a select-all toggle, a total price and one
 * action button. The type field switches the bar between checkout mode, where each item's select
 * flag picks courses to buy, and management mode, where its deleteSelect flag picks courses to
 * delete. Bar clicks go to pay, manager and cb, and those handlers, refreshData and each
 * ShopCartItem event from the default EventBus recompute the toggle, the total and the button
 * count from mDataArray. Checkout passes the selected ids to OrderDetailActivity, while deletion
 * calls ApiManager and then reloads the cart.
 */
package com.norlevik.hdms.app.ui.main.shopcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.shopcart.ShopCart;
import com.norlevik.hdms.app.model.shopcart.ShopCartItem;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivityType;
import com.norlevik.hdms.app.ui.main.shopcart.adapter.ShopCartItemAdapter;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopCartFragment extends BaseFragment {

    private View rootView;
    private RelativeLayout backView;
    private RelativeLayout toolBar;
    private PullToRefreshListView listview;
    private TextView cbTv, payTv, priceTv, priceTipsTv, managerTv;
    /**
     * Working list read by every loop here; refreshData clears and refills it in place, and it is
     * handed to the adapter at construction and on each replaceAll.
     */
    private List<ShopCartItem> mDataArray = new ArrayList<>();
    private ShopCartItemAdapter mAdapter;
    /**
     * Latest successful cart response; only its course list is read.
     */
    private ShopCart mShopCart;
    /**
     * 0 正常模式
     * 1 管理模式
     **/
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shopcart_layout, null);
        // Must run before the lines below, which use backView, payTv and toolBar as assigned in
        // bindView.
        bindView(rootView);
        backView.setVisibility(isHome ? View.GONE : View.VISIBLE);
        ThemeUtil.setButtonStateColor(payTv, getResources().getColor(R.color._F70000));
        ViewUtil.addBottomShadow(getmActivity(), toolBar);
        // Needs listview from bindView and creates mAdapter, which refreshData uses once onResume
        // calls it.
        initView();
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        toolBar = (RelativeLayout) rootView.findViewById(R.id.shopcart_toolbar);
        listview = (PullToRefreshListView) rootView.findViewById(R.id.shopcart_listview);
        cbTv = (TextView) rootView.findViewById(R.id.shopcart_bottomview_cb);
        payTv = (TextView) rootView.findViewById(R.id.shopcart_bottomview_pay);
        priceTv = (TextView) rootView.findViewById(R.id.shopcart_bottomview_price);
        priceTipsTv = (TextView) rootView.findViewById(R.id.shopcart_bottomview_price_tips);
        managerTv = (TextView) rootView.findViewById(R.id.shopcart_manager_textview);
        backView = (RelativeLayout) rootView.findViewById(R.id.shopcart_back_icon_view);
        // The bar's three controls only route to pay, manager and cb, which branch on type
        // themselves.
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });

        managerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager();
            }
        });
        cbTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        // The icon and its container both call back(), which does nothing while the fragment is
        // the home tab.
        rootView.findViewById(R.id.shopcart_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop so onEvent runs only while started; EventBus throws
        // if the same subscriber registers twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from OrderDetailActivity.
        refreshData();
    }


    @Override
    protected void initView() {
        applyTheme();
        // Per-row delete callback: asks for confirmation, then deletes the single course by its
        // eid.
        mAdapter = new ShopCartItemAdapter(getContext(), R.layout.shopcart_item_layout, mDataArray, new ShopCartItemAdapter.OnClickListener() {
            @Override
            public void onClick(final String eid) {
                final MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.setMessage("您确定删除该课程吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startProgressDialog("删除中", false);
                                ApiManager.getInstance().deleteFromShopCart(eid, new IFeedBack() {
                                    @Override
                                    public void feedBack(NetResult netResult) {
                                        dismissProgressDialog();
                                        // Reloads whether or not the delete succeeded; no error is
                                        // shown on this path.
                                        refreshData();
                                    }
                                });
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });
        // Checkboxes stay visible in both modes; the adapter's edit mode decides which flag they
        // show.
        mAdapter.setShowCheckBox(true);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", true);
        ApiManager.getInstance().viewShopCart(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Stops the pull-to-refresh spinner on both success and failure.
                listview.onRefreshComplete();
                if (netResult.isSuccess()) {
                    mShopCart = (ShopCart) netResult.getObject();
                    // An empty cart disables the action button, in either mode.
                    payTv.setEnabled(mShopCart.getCourses().size() > 0);
                    mDataArray.clear();
                    mDataArray.addAll(mShopCart.getCourses());
                    // Every loaded course starts selected for checkout, so the first total covers
                    // the whole cart; deleteSelect is not touched here.
                    for (ShopCartItem shopCartItem : mDataArray) {
                        shopCartItem.setSelect(true);
                    }
                    mAdapter.replaceAll(mDataArray);
                    showContent();
                    // The toggle is computed before refreshView so both reflect the fresh list.
                    checkCbTvSelectedState();
                    refreshView();
                }else {
                    // On failure the list is replaced by a retry view and the old data stays in
                    // mDataArray.
                    showRetryView(listview);
                }
            }
        });
    }

    private void pay() {

        // Collects the eids of items marked for deletion joined by commas, e.g. eids a and b give
        // "a,b"; flag counts them for the confirmation message.
        if (type == 1) { //管理模式
            StringBuffer stringBuffer = new StringBuffer();
            int flag = 0;
            for (ShopCartItem shopCartItem : mDataArray) {
                if (shopCartItem.isDeleteSelect()) {
                    if (flag == 0) {
                        stringBuffer.append(shopCartItem.getEid());
                    } else {
                        stringBuffer.append("," + shopCartItem.getEid());
                    }
                    flag++;
                }
            }
            if (flag == 0) {
                ToastUtil.showShortToast("您未选择需要删除的课程！");
                return;
            }
            final StringBuffer finalStringBuffer = stringBuffer;
            getmActivity().showAlert(getmActivity(), String.format(Locale.CHINA, "确定删除这%d门课程吗？", flag), new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which) {
                    startProgressDialog("删除中", false);
                    // The list reloads only when checkNetWork accepts the result; otherwise the
                    // marked items stay as they were.
                    ApiManager.getInstance().batchDeleteFromShopCart(finalStringBuffer.toString(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            dismissProgressDialog();
                            if (checkNetWork(netResult)) {
                                refreshData();
                            }
                        }
                    });
                }
            });
        } else {
            // Checkout sends getId values, while deletion uses getEid. Each selected item adds
            // "&ids=" plus its id, so ids 3 and 7 give "&ids=3&ids=7".
            Intent intent = new Intent(getmActivity(), OrderDetailActivity.class);
            int flag = 0;
            StringBuffer stringBuffer = new StringBuffer();
            for (ShopCartItem shopCartItem : mDataArray) {
                if (shopCartItem.isSelect()) {
                    stringBuffer.append("&ids=" + shopCartItem.getId());
                    flag++;
                }
            }
            if (flag == 0) {
                ToastUtil.showShortToast("您未选择需要购买的课程！");
                return;
            }

            // The type travels as the enum ordinal, so the receiver must decode it with the same
            // enum order.
            intent.putExtra("Intent_OrderDetailActivity_Type", OrderDetailActivityType.OrderDetailActivityTypeCreate.ordinal());
            intent.putExtra("Intent_OrderDetailActivity_CourseStrs", stringBuffer.toString());
            startActivity(intent);
        }
    }


    private void manager() {
        // The adapter's edit mode is the source of truth and type mirrors it; type must be set
        // before checkCbTvSelectedState and refreshView, because both branch on it.
        mAdapter.setEditMode(!mAdapter.isEditMode());
        if (mAdapter.isEditMode()) {
            type = 1;
            managerTv.setText("完成");
            priceTv.setVisibility(View.GONE);
            priceTipsTv.setVisibility(View.GONE);
            payTv.setText("删除");
        } else {
            type = 0;
            managerTv.setText("管理");
            priceTv.setVisibility(View.VISIBLE);
            priceTipsTv.setVisibility(View.VISIBLE);
            payTv.setText("结算");
        }
        // Redraws the rows so they switch to the other mode's checkbox flag.
        mAdapter.replaceAll(mDataArray);
        checkCbTvSelectedState();
        refreshView();
    }


    private void cb() {
        // The toggle flips first, and its new state is then copied onto the flag for the current
        // mode; no recheck is needed because every item now matches it.
        cbTv.setSelected(!cbTv.isSelected());
        if (type == 1) {
            for (ShopCartItem shopCartItem : mDataArray) {
                shopCartItem.setDeleteSelect(cbTv.isSelected());
            }
        } else {
            for (ShopCartItem shopCartItem : mDataArray) {
                shopCartItem.setSelect(cbTv.isSelected());
            }
        }
        mAdapter.replaceAll(mDataArray);
        refreshView();
    }

    private void checkCbTvSelectedState() {
        // With an empty list neither loop runs, so the toggle shows as selected.
        boolean flag = true;
        if (type == 1) { //管理模式
            for (ShopCartItem shopCartItem : mDataArray) {
                if (!shopCartItem.isDeleteSelect()) {
                    flag = false;
                    break;
                }
            }
            cbTv.setSelected(flag);
        } else {
            for (ShopCartItem shopCartItem : mDataArray) {
                if (!shopCartItem.isSelect()) {
                    flag = false;
                    break;
                }
            }
            cbTv.setSelected(flag);
        }
    }


    /**
     * The posted item itself is ignored; the handler only recomputes from mDataArray, so the
     * item's flag must already be changed when the event arrives.
     */
    @Subscribe
    public void onEvent(ShopCartItem shopCartItem) {
        checkCbTvSelectedState();
        refreshView();
    }

    private void refreshView() {
        if (type == 1) { //管理模式
            // Counts the items marked for deletion, which sets the number on the delete button,
            // e.g. two marked gives "删除（2）".
            int flag = 0;
            for (ShopCartItem shopCartItem : mDataArray) {
                if (shopCartItem.isDeleteSelect()) {
                    flag++;
                }
            }
            // The empty view is shown here but not hidden; showContent in refreshData handles that
            // on the next successful load.
            if (mDataArray.isEmpty()) {
                showEmpty(listview, "购物车中没有课程");
            }
            payTv.setText("删除（" + flag + "）");
        } else {
            // Only selected items are summed. For example, prices 9.9 and 20 with both selected
            // give 29.9, shown through StrUtils.formatUpToTwoDecimals, and the button reads "结算（2）".
            float totalPrice = 0;
            int flag = 0;
            for (ShopCartItem shopCartItem : mDataArray) {
                if (shopCartItem.isSelect()) {
                    totalPrice += shopCartItem.getPrice();
                    flag++;
                }
            }
            if (mDataArray.isEmpty()) {
                showEmpty(listview, "购物车中没有课程");
            }
            // Prices are summed as floats and formatted to at most two decimals.
            priceTv.setText("￥" + StrUtils.formatUpToTwoDecimals(totalPrice));
            payTv.setText("结算（" + flag + "）");
        }
    }

    @Override
    public void setHome(boolean home) {
        super.setHome(home);
        if (backView != null) {
            if (home) {
                backView.setVisibility(View.GONE);
            } else {
                backView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void back() {
        // On the home tab back does nothing, matching the hidden back view, so the host activity
        // is never finished from there.
        if (!isHome) {
            getmActivity().finish();
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, the reverse of the order used in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
