package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Person;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageTopUsers;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.request.DeleteAssignmentRequest;
import com.norlevik.hdms.app.network.request.DeleteEnrollProjRequest;
import com.norlevik.hdms.app.network.request.DeleteTrainingRequest;
import com.norlevik.hdms.app.network.request.UploadPPTFileRequest;
import com.norlevik.hdms.app.network.request.invoice.DeleteInvoiceRequest;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.app.ui.login.model.WXLoginInfo;
import com.norlevik.hdms.app.ui.login.request.CheckCodeRequest;
import com.norlevik.hdms.app.ui.login.request.GetAuthCodeRequest;
import com.norlevik.hdms.app.ui.login.request.GetAuthCodeV4_5Request;
import com.norlevik.hdms.app.ui.login.request.GetCodeRequest;
import com.norlevik.hdms.app.ui.login.request.RetrievePwdRequest;
import com.norlevik.hdms.app.ui.login.request.SetNewPwdRequest;
import com.norlevik.hdms.app.ui.login.request.WechatLoginRequest;
import com.norlevik.hdms.app.ui.main.course.request.CancelCourseApplyRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.ListCoursePackageRankRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.UpdateCoursePackageVersionRequest;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussSomeoneSummary;
import com.norlevik.hdms.app.ui.main.discuss.request.GetSomeoneDiscussInfoListRequest;
import com.norlevik.hdms.app.ui.main.order.request.EuPayRequest;
import com.norlevik.hdms.app.ui.main.order.request.ViewOrderPersonsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.SaveMyInvoiceInfoRequest;
import com.norlevik.hdms.app.ui.main.profile.network.UnbindWechatRequest;
import com.norlevik.hdms.app.ui.main.profile.network.ViewMyInvoiceInfoRequest;
import com.norlevik.hdms.app.ui.main.train.model.QiaoDaoListModel;
import com.norlevik.hdms.app.ui.main.train.request.GetTrainQiaodaoListRequest;

import java.io.File;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {
    private String version;

    public void coursePPTChangeToImages(String theproj, String path, final IFeedBack feedBack) {
        UploadPPTFileRequest request = new UploadPPTFileRequest(theproj, new File(path));
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // A status code of -1 means the server answered but reported a failure. The first
                // entry of its "msgs" array carries the text shown to the user. If "msgs" is
                // missing or empty, the exception is swallowed and the error message is set to
                // null.
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                // The response handler may call back off the UI thread, so the caller's callback
                // is posted to the main looper. Callers can therefore touch views directly. The
                // result is final so the Runnable can capture it.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void cancelCourseApply(String theproj, final IFeedBack feedBack) {
        CancelCourseApplyRequest request = new CancelCourseApplyRequest(theproj);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // On success the raw JSONObject is replaced by the "eid" string. If "eid" is
                // missing, the exception is caught and the caller still gets the raw JSONObject,
                // so callers must not assume a String.
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        result.setObject(jsonObject.getString("eid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Failures with any code other than -1 pass through with no error message set
                    // here.
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void getTrainQiaodaoList(String trainEid, final IFeedBack feedBack) {
        GetTrainQiaodaoListRequest request = new GetTrainQiaodaoListRequest(trainEid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The whole response body is mapped onto QiaoDaoListModel. A mapping failure
                // leaves the raw JSONObject as the result object.
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        QiaoDaoListModel model = JSON.parseObject(jsonObject.toString(), QiaoDaoListModel.class);
                        result.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //查看我的提问、回答
    public void getSomeoneDiscussInfoList(String theproj, final String param, String param2, String fromwhom, final IFeedBack feedBack) {
        // param picks how "data" is parsed: "myAnswers", "myMsgs" or "myThreads", matched
        // case-insensitively. param must not be null, because equalsIgnoreCase is called on it.
        // Any other value, or a body without "data", leaves the raw JSONObject in the result.
        GetSomeoneDiscussInfoListRequest request = new GetSomeoneDiscussInfoListRequest(theproj, param, param2, fromwhom);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            if (param.equalsIgnoreCase("myAnswers")) {
                                List<DiscussAnswer> answers = JSON.parseArray(dataArray.toString(), DiscussAnswer.class);
                                result.setObject(answers);
                            } else if (param.equalsIgnoreCase("myMsgs")) {
                                List<ThreadMessage> msgs = JSON.parseArray(dataArray.toString(), ThreadMessage.class);
                                result.setObject(msgs);
                            } else if (param.equalsIgnoreCase("myThreads")) {
                                List<Discuss> threads = JSON.parseArray(dataArray.toString(), Discuss.class);
                                // Only the "myThreads" branch reads "summary" into the
                                // other-object slot. For the other two kinds that slot is left
                                // untouched.
                                if (jsonObject.has("summary")) {
                                    DiscussSomeoneSummary summary = JSON.parseObject(jsonObject.getString("summary"), DiscussSomeoneSummary.class);
                                    result.setOtherObject(summary);
                                }
                                result.setObject(threads);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void wechatLogin(String wxcode, String mobile, String vcode, String site, String union_id, String wxNickName,
                            String headimgurl, final IFeedBack feedBack) {
        WechatLoginRequest request = new WechatLoginRequest(wxcode, mobile, vcode, site, union_id, wxNickName, headimgurl);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The body is read before the success check because the WeChat profile fields
                // below are extracted for both success and failure. The caller can then show or
                // reuse them, for example when the account still needs binding.
                JSONObject jsonObject = (JSONObject) result.getObject();
                if (result.isSuccess()) {
                    try {
                        // The domain list is optional. Without "data" the result object stays the
                        // raw JSONObject, and the user step below still runs.
                        if (jsonObject.has("data")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<Domain> domains = JSON.parseArray(dataArray.toString(), Domain.class);
                            //这里将所有企业域名取出来 并赋值
                            result.setObject(domains);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The user is parsed in its own try block, so a missing "user" does not
                    // discard the domains already set. When "user" is missing, nothing is saved,
                    // no token is stored and no re-registration happens.
                    try {
                        User user = JSON.parseObject(jsonObject.getJSONObject("user").toString(), User.class);
                        //新增用户 存入本地数据库
                        UserDaoImpl.getInstance().save(user);
                        result.setmOtherObject2(user);
                        //存入user token
                        StateApplication.setUserToken(user.getToken());
                        //重新注册设备
                        appReg(version, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                // WXLoginInfo is always attached as the other object, even on failure. Each
                // getString throws when its key is absent, so fields after the first missing key
                // stay unset, while the fields already read are kept.
                WXLoginInfo info = new WXLoginInfo();
                try {
                    info.setUnionId(jsonObject.getString("unionId"));
                    info.setWxNickName(jsonObject.getString("wxNickName"));
                    info.setHeadimgurl(jsonObject.getString("headimgurl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setOtherObject(info);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * On success the enterprise domains in "data" replace the raw body. Without "data" the raw
     * JSONObject is passed on.
     */
    public void getAuthCode(String mobile, final IFeedBack feedBack) {
        GetAuthCodeRequest request = new GetAuthCodeRequest(mobile);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<Domain> domains = JSON.parseArray(dataArray.toString(), Domain.class);
                            //这里将所有企业域名取出来 并赋值
                            result.setObject(domains);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void getAuthCodeV4_5(String mobile, String vcode, String sid, final IFeedBack feedBack) {
        GetAuthCodeV4_5Request request = new GetAuthCodeV4_5Request(mobile, vcode, sid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This version parses nothing on success; the caller gets the result as the
                // handler produced it.
                if (!result.isSuccess()) {
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    } else if (result.getStatusCode() == -2) {
                        //返回了域名列表
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        try {
                            if (jsonObject.has("sites")) {
                                JSONArray dataArray = jsonObject.getJSONArray("sites");
                                List<Domain> domains = JSON.parseArray(dataArray.toString(), Domain.class);
                                //这里将所有企业域名取出来 并赋值
                                result.setObject(domains);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * Only the error text is filled in. Success is judged by the caller from the result itself.
     */
    public void setNewPwd(String eid, String password, final IFeedBack feedBack) {
        SetNewPwdRequest request = new SetNewPwdRequest(eid, password);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void retrievePwd(String account, String authCode, String site, final IFeedBack feedBack) {
        RetrievePwdRequest request = new RetrievePwdRequest(account, authCode, site);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The "eid" returned here is what setNewPwd takes next. If it is absent, the raw
                // JSONObject is left as the result object.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        if (jsonObject.has("eid")) {
                            String eid = jsonObject.getString("eid");
                            result.setObject(eid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * Same pattern as checkCode: errors with code -1 get a message and everything else passes
     * through unchanged.
     */
    public void getCode(String site, final IFeedBack feedBack) {
        GetCodeRequest request = new GetCodeRequest(site);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }


    public void checkCode(String vcode, final IFeedBack feedBack) {
        CheckCodeRequest request = new CheckCodeRequest(vcode);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void unbindWechat(final IFeedBack feedBack) {
        UnbindWechatRequest request = new UnbindWechatRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * The invoice lives under "data". If it is missing or does not map to Invoice, the result
     * keeps the raw JSONObject.
     */
    public void viewMyInvoiceInfo(final IFeedBack feedBack) {
        ViewMyInvoiceInfoRequest request = new ViewMyInvoiceInfoRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        Invoice model = JSON.parseObject(jsonObject.getJSONObject("data").toString(), Invoice.class);
                        result.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * The server's reply body is not interpreted; callers only see the status and the error
     * message.
     */
    public void saveMyInvoiceInfo(Invoice invoice, final IFeedBack feedBack) {
        SaveMyInvoiceInfoRequest request = new SaveMyInvoiceInfoRequest(invoice);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * payrule_id is passed through as a long. Only failures with code -1 are given a message here.
     */
    public void euPay(String eid, long payrule_id, final IFeedBack feedBack) {
        EuPayRequest request = new EuPayRequest(eid, payrule_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * page is forwarded unchanged to the request. "data" becomes a List of Person in the object
     * slot. "total" goes into the other-object slot as a boxed Integer, so callers cast it back to
     * Integer.
     */
    public void viewOrderPersons(String eid, int page, final IFeedBack feedBack) {
        ViewOrderPersonsRequest request = new ViewOrderPersonsRequest(eid, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        // If parsing "data" throws, the catch also skips reading "total". Both
                        // slots then keep their previous contents.
                        if (jsonObject.has("data")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            List<Person> persons = JSON.parseArray(array.toString(), Person.class);
                            result.setObject(persons);
                        }
                        // "total" is read independently of "data", so a body with only a total
                        // still reports it.
                        if (jsonObject.has("total")) {
                            int total = jsonObject.getInt("total");
                            result.setOtherObject(total);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void listCoursePackageRank(String type, int top, final IFeedBack feedBack) {
        ListCoursePackageRankRequest request = new ListCoursePackageRankRequest(type, top);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        // The full body, not a "data" member, is mapped onto
                        // CoursePackageTopUsers.
                        CoursePackageTopUsers users = JSON.parseObject(((JSONObject) result.getObject()).toString(), CoursePackageTopUsers.class);
                        result.setObject(users);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void updateCoursePackageVersion(String eid, String theproj, final IFeedBack feedBack) {
        UpdateCoursePackageVersionRequest request = new UpdateCoursePackageVersionRequest(eid, theproj);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // No parsing is done; the result goes straight to setFeedBack.
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteInvoice(String eid, final IFeedBack feedBack) {
        DeleteInvoiceRequest request = new DeleteInvoiceRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Deletion replies are not inspected here; setFeedBack receives the result as the
                // handler built it.
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteEnrollProj(String eid, final IFeedBack feedBack) {
        DeleteEnrollProjRequest request = new DeleteEnrollProjRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteAssignment(String eid, final IFeedBack feedBack) {
        DeleteAssignmentRequest request = new DeleteAssignmentRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteTraining(String eid, final IFeedBack feedBack) {
        DeleteTrainingRequest request = new DeleteTrainingRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                setFeedBack(result, feedBack);
            }
        }));
    }

}
