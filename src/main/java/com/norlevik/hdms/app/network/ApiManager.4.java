package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.model.livestreaming.LiveAttendLive;
import com.norlevik.hdms.app.model.livestreaming.LiveDirectDraw;
import com.norlevik.hdms.app.model.livestreaming.LiveGetLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.LiveGifts;
import com.norlevik.hdms.app.model.livestreaming.LiveHostLive;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRelatedCourse;
import com.norlevik.hdms.app.model.livestreaming.LiveUpdateLiveStatus;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.model.order.Pay;
import com.norlevik.hdms.app.model.order.WXPay;
import com.norlevik.hdms.app.model.shopcart.ShopCart;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.request.invoice.CreateInvoiceRequest;
import com.norlevik.hdms.app.network.request.invoice.GetInvoiceDetailRequest;
import com.norlevik.hdms.app.network.request.invoice.GetInvoiceListRequest;
import com.norlevik.hdms.app.network.request.invoice.ModifyInvoiceRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetAttendLiveRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetDirectDrawRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetHostLiveRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveGiftsRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLivePlanDetailRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveStatus;
import com.norlevik.hdms.app.network.request.livestreaming.GetPlanRelatedCourses;
import com.norlevik.hdms.app.network.request.livestreaming.UpdateLiveStatus;
import com.norlevik.hdms.app.network.request.order.CancelOrderRequest;
import com.norlevik.hdms.app.network.request.order.CreateOrderRequest;
import com.norlevik.hdms.app.network.request.order.GetOrderDetailRequest;
import com.norlevik.hdms.app.network.request.order.GetOrderListRequest;
import com.norlevik.hdms.app.network.request.order.PayOrderRequest;
import com.norlevik.hdms.app.network.request.order.PayWXOrderRequest;
import com.norlevik.hdms.app.network.request.shopchat.AddToShopCartRequest;
import com.norlevik.hdms.app.network.request.shopchat.BatchDeleteFromShopCartRequest;
import com.norlevik.hdms.app.network.request.shopchat.DeleteFromShopCartRequest;
import com.norlevik.hdms.app.network.request.shopchat.GetShopCartRequest;
import com.norlevik.hdms.app.network.request.store.GetRelatedStoreCourseListRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCoursePackageListInCourseRequest;
import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method sends one request, turns the raw JSONObject in the NetResult into model objects on
 * the thread the response handler calls back on, and then posts the same NetResult to the main
 * looper. Callers therefore always get feedBack on the UI thread, with getObject() holding either
 * the parsed model or whatever the branch left in place.
 */
public class ApiManager {

    //获取课程包中的课程包列表
    public void getCoursePackageListInCourse(String eid, final IFeedBack feedBack) {

        GetCoursePackageListInCourseRequest request = new GetCoursePackageListInCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This starts as an empty list and is set on every path, failure included. Callers
                // can cast getObject() to a List without checking isSuccess(); on failure they get
                // an empty list, not the raw JSON.
                List<CoursePackage> data = new ArrayList<>();
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray = null;
                    try {
                        // A missing "results" key throws here and is swallowed, leaving jsonArray
                        // null. The result is then an empty list.
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonArray != null) {
                        List<CoursePackage> temp = JSON.parseArray(jsonArray.toString(), CoursePackage.class);
                        // A null from parseArray is not stored, so the empty list stays in place.
                        if (temp != null) {
                            data = temp;
                        }
                    }
                }
                result.setObject(data);

                // The post must come after setObject, because the Runnable reads the same result
                // instance. Moving the post earlier would let the UI see the raw JSONObject.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //获取单个课程关联的课程列表
    public void getRelateStoreCrouse(String eid, final IFeedBack feedBack) {

        GetRelatedStoreCourseListRequest request = new GetRelatedStoreCourseListRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // On failure the object is left as the handler set it, so callers must check
                // isSuccess() before casting to List<Course>.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Course> courses = new ArrayList<>();
                    if (jsonArray != null) {
                        // Unlike getCoursePackageListInCourse, this stores whatever parseArray
                        // returns without a null check.
                        courses = JSON.parseArray(jsonArray.toString(), Course.class);
                    }

                    result.setObject(courses);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }


    //查看/获取课程购物车
    public void viewShopCart(final IFeedBack feedBack) {

        GetShopCartRequest request = new GetShopCartRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The whole response body is mapped to ShopCart. On failure getObject() is not
                // converted.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    ShopCart shopCart = JSON.parseObject(jsonObject.toString(), ShopCart.class);
                    result.setObject(shopCart);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //添加课程到购物车
    public void addToShopCart(String eid, final IFeedBack feedBack) {

        AddToShopCartRequest request = new AddToShopCartRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The server answers with the full cart after adding, so callers get a ShopCart,
                // not just an acknowledgement.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    ShopCart shopCart = JSON.parseObject(jsonObject.toString(), ShopCart.class);
                    result.setObject(shopCart);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //删除购物车课程
    public void deleteFromShopCart(String eid, final IFeedBack feedBack) {

        DeleteFromShopCartRequest request = new DeleteFromShopCartRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The response is parsed as the updated cart, in the same way as addToShopCart.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    ShopCart shopCart = JSON.parseObject(jsonObject.toString(), ShopCart.class);
                    result.setObject(shopCart);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //批量删除购物车课程
    public void batchDeleteFromShopCart(String eids, final IFeedBack feedBack) {

        // eids is passed through as one string; it is not split or checked here.
        BatchDeleteFromShopCartRequest request = new BatchDeleteFromShopCartRequest(eids);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // Only status -1 is treated as an error carrying a server message. The message is
                // taken from the first entry of the "msgs" array.
                if (result.getStatusCode() == -1) {
                    // If "msgs" is missing, empty or has no "msg", the JSONException is swallowed
                    // and the error message is set to null.
                    String mm = null;
                    try {
                        mm = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(mm);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //订单列表
    public void getOrderList(String appOrganName,final IFeedBack feedBack) {

        GetOrderListRequest request = new GetOrderListRequest(appOrganName);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // On success the order array is read from the "orders" key. A missing key gives an
                // empty list.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        jsonArray = jsonObject.getJSONArray("orders");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<OrderDetail> orderList = new ArrayList<>();
                    if (jsonArray != null) {
                        orderList = JSON.parseArray(jsonArray.toString(), OrderDetail.class);
                    }
                    result.setObject(orderList);
                } else {
                    // Failures with any status other than -1 keep the handler's error message and
                    // object unchanged.
                    if (result.getStatusCode() == -1) {
                        String mm = null;
                        try {
                            mm = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(mm);
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //创建订单
    public void createOrder(String req, final IFeedBack feedBack) {

        CreateOrderRequest request = new CreateOrderRequest(req);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed without checking isSuccess(), so on failure getObject() still
                // becomes an OrderDetail built from the error body.
                JSONObject jsonObject = (JSONObject) result.getObject();
                OrderDetail order = JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                result.setObject(order);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //取消订单
    public void cancelOrder(String eid, final IFeedBack feedBack) {

        CancelOrderRequest request = new CancelOrderRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // Cancel answers with the order itself, parsed regardless of the status.
                JSONObject jsonObject = (JSONObject) result.getObject();
                OrderDetail order = JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                result.setObject(order);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //订单->发起支付
    public void payOrder(String eid, final IFeedBack feedBack) {

        PayOrderRequest request = new PayOrderRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The status is rewritten from the parse outcome: 200 when a Pay object was built,
                // -1 if anything threw, including a null object. Callers must not rely on the
                // server's original status code.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    Pay pay = JSON.parseObject(jsonObject.toString(), Pay.class);
                    result.setObject(pay);
                    // The status is forced to 200 even if the handler reported an error, as long
                    // as the body parsed.
                    result.setStatusCode(200);

                } catch (Exception e) {
                    result.setStatusCode(-1);
                    e.printStackTrace();

                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //微信--订单-->发起支付
    public void payWXOrder(String oid, final IFeedBack feedBack) {

        PayWXOrderRequest request = new PayWXOrderRequest(oid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This follows the same rule as payOrder: success means the body parsed into
                // WXPay.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    WXPay pay = JSON.parseObject(jsonObject.toString(), WXPay.class);
                    result.setObject(pay);
                    result.setStatusCode(200);

                } catch (Exception e) {
                    result.setStatusCode(-1);
                    e.printStackTrace();

                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //获取订单详情
    public void getOrderDetail(String eid, final IFeedBack feedBack) {

        GetOrderDetailRequest request = new GetOrderDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed regardless of status, the same as getOrderDetail's siblings
                // createOrder and cancelOrder.
                JSONObject jsonObject = (JSONObject) result.getObject();
                OrderDetail order = JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                result.setObject(order);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 新建发票
     */
    public void createInvoice(List<Long> orderIds, boolean openingCompany, final IFeedBack feedBack) {
        // Note the argument order: the constructor takes openingCompany first, then orderIds.
        CreateInvoiceRequest request = new CreateInvoiceRequest(openingCompany, orderIds);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The status becomes 200 or -1 depending only on whether an Invoice could be
                // parsed.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    Invoice invoice = JSON.parseObject(jsonObject.toString(), Invoice.class);
                    result.setObject(invoice);
                    result.setStatusCode(200);

                } catch (Exception e) {
                    result.setStatusCode(-1);
                    e.printStackTrace();

                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取发票列表
     */
    public void getInvoiceList(final IFeedBack feedBack) {
        GetInvoiceListRequest request = new GetInvoiceListRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        // Invoice lists come under the "list" key, not "results" or "orders".
                        jsonArray = jsonObject.getJSONArray("list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Invoice> invoiceList = new ArrayList<>();
                    if (jsonArray != null) {
                        invoiceList = JSON.parseArray(jsonArray.toString(), Invoice.class);
                    }
                    result.setObject(invoiceList);
                } else {
                    // This extracts the error message in the same way as getOrderList.
                    if (result.getStatusCode() == -1) {
                        String mm = null;
                        try {
                            mm = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(mm);
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取发票详情
     */
    public void getInvoiceDetail(String eid, final IFeedBack feedBack) {

        GetInvoiceDetailRequest request = new GetInvoiceDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed without a status check.
                JSONObject jsonObject = (JSONObject) result.getObject();
                Invoice invoice = JSON.parseObject(jsonObject.toString(), Invoice.class);
                result.setObject(invoice);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 编辑发票信息
     */
    public void modifyInvoice(String eid, Invoice invoice, boolean info, final IFeedBack feedBack) {
        ModifyInvoiceRequest request = new ModifyInvoiceRequest(eid, invoice, info);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The response is parsed back into an Invoice, which shadows the invoice parameter
                // inside this callback.
                JSONObject jsonObject = (JSONObject) result.getObject();
                Invoice invoice = JSON.parseObject(jsonObject.toString(), Invoice.class);
                result.setObject(invoice);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播计划详情
     */
    public void getLivePlanDetail(String eid, final IFeedBack feedBack) {
        GetLivePlanDetailRequest request = new GetLivePlanDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // For -1 the error message defaults to "" rather than null, so callers can show it
                // directly when "msgs" is absent.
                if (result.getStatusCode() == -1) {
                    String mm = "";
                    try {
                        mm = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(mm);
                } else {
                    try {
                        // On the non-error path the first "msgs" entry is still read and stored,
                        // so a message can come with a successful plan; otherwise it is "".
                        String mm = "";
                        try {
                            mm = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(mm);
                        // This round-trips through toString. If the object is not valid JSON, the
                        // outer catch sets status -1.
                        JSONObject jsonObject = new JSONObject(result.getObject().toString());
                        Logger.json(result.getObject().toString());
                        LivePlan plan = JSON.parseObject(jsonObject.toString(), LivePlan.class);
                        // If parsing gives null, the status and object are left as the handler set
                        // them.
                        if (plan != null) {
                            // Plan status -20 is copied into the result's status code, so callers
                            // check getStatusCode() == -20 for that case instead of reading the
                            // plan. Any other plan status yields 200.
                            if (plan.getStatus() == -20) {
                                result.setStatusCode(-20);
                            } else {
                                result.setStatusCode(200);
                            }
                            result.setObject(plan);
                        }
                    } catch (Exception e) {
                        // Any parse failure turns the result into -1 while keeping the error
                        // message set above.
                        result.setStatusCode(-1);
                        e.printStackTrace();
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }


    /**
     * 获取我参加的直播
     */
    public void getAttendLive(String eid, final IFeedBack feedBack) {
        GetAttendLiveRequest request = new GetAttendLiveRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // There is no isSuccess() check. Only an exception, for example a null object,
                // marks the result -1; otherwise the status is kept.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    result.setObject(JSON.parseObject(jsonObject.toString(), LiveAttendLive.class));
                } catch (Exception e) {
                    result.setStatusCode(-1);
                    e.printStackTrace();
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取我发起的直播
     */
    public void getHostLive(String eid, final IFeedBack feedBack) {
        GetHostLiveRequest request = new GetHostLiveRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    // A null body on success leaves the object as null instead of throwing.
                    if (jsonObject != null) {
                        LiveHostLive plan = JSON.parseObject(jsonObject.toString(), LiveHostLive.class);
                        result.setObject(plan);
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播礼物
     */
    public void getGiftsLive(String parentId, final IFeedBack feedBack) {
        GetLiveGiftsRequest request = new GetLiveGiftsRequest(parentId);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This is parsed without checking the status.
                JSONObject jsonObject = (JSONObject) result.getObject();
                LiveGifts liveGifts = JSON.parseObject(jsonObject.toString(), LiveGifts.class);
                result.setObject(liveGifts);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播的 DirectDraw 数据，失败时取出错误信息
     */
    public void getDirectDraw(String eid, final IFeedBack feedBack) {
        GetDirectDrawRequest request = new GetDirectDrawRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Unlike the other endpoints, the error text here is read from a top-level "msg"
                // field, not the "msgs" array.
                if (result.getStatusCode() == -1) {
                    try {
                        result.setErrorMessage(((JSONObject) result.getObject()).getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than -1 is parsed as LiveDirectDraw.
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    result.setObject(JSON.parseObject(jsonObject.toString(), LiveDirectDraw.class));
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播状态
     */
    public void getLiveStatus(String eid, String param, Boolean attendSize, final IFeedBack feedBack) {
        // attendSize is a boxed Boolean and is passed through as given, null included.
        GetLiveStatus request = new GetLiveStatus(eid, param, attendSize);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed regardless of status.
                JSONObject jsonObject = (JSONObject) result.getObject();
                LiveGetLiveStatus liveStatus = JSON.parseObject(jsonObject.toString(), LiveGetLiveStatus.class);
                result.setObject(liveStatus);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * live状态改变请求
     */
    public void updateLiveStatus(String eid, String live_status, final IFeedBack feedBack) {
        UpdateLiveStatus request = new UpdateLiveStatus(eid, live_status);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // On failure the raw object is left in place, so cast only after isSuccess().
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    result.setObject(JSON.parseObject(jsonObject.toString(), LiveUpdateLiveStatus.class));
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * APP直播 - 获取直播关联的课程列表
     */
    public void getPlanRelatedCourses(String eid, int page, final IFeedBack feedBack) {
        // page is forwarded unchanged to the request; this method does no paging of its own.
        GetPlanRelatedCourses request = new GetPlanRelatedCourses(eid, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        // A missing "results" key gives an empty list, not an error.
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<LivePlanRelatedCourse> coursePackageList = new ArrayList<>();
                    if (jsonArray != null) {
                        coursePackageList = JSON.parseArray(jsonArray.toString(), LivePlanRelatedCourse.class);
                    }
                    result.setObject(coursePackageList);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

}
