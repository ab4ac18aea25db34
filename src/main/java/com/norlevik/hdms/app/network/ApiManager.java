package com.norlevik.hdms.app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.norlevik.hdms.app.db.BroadCastDaoImpl;
import com.norlevik.hdms.app.db.SiteDaoImpl;
import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.model.AuthWayStatus;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.Profile2;
import com.norlevik.hdms.app.model.Site;
import com.norlevik.hdms.app.model.Task;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.model.store.SuggestedCourse;
import com.norlevik.hdms.app.network.request.GetSuggestedCourseListRequest;
import com.norlevik.hdms.app.network.request.UploadImageFileRequest;
import com.norlevik.hdms.app.network.request.broadcast.GetBroadCastListRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDicussRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussFolderListRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussListRequest;
import com.norlevik.hdms.app.network.request.task.GetMyTasksRequest;
import com.norlevik.hdms.app.network.request.user.ChangePwdRequest;
import com.norlevik.hdms.app.network.request.user.FindPersonRequest;
import com.norlevik.hdms.app.network.request.user.GetProfileInfoRequest;
import com.norlevik.hdms.app.network.request.user.LoginRequest;
import com.norlevik.hdms.app.network.request.user.NotLoginChangePwdRequest;
import com.norlevik.hdms.app.network.request.user.NotifyAuthCodeRequest;
import com.norlevik.hdms.app.network.request.user.UpdateProfileInfoRequest;
import com.norlevik.hdms.app.network.request.user.VerifyAuthCodeRequest;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.tencent.mm.sdk.platformtools.MMApplicationContext;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Api数据层的管理类是一个单例
 */
public class ApiManager {

    private static ApiManager mInstance;
    private String version;

    public static ApiManager getInstance() {

        if (mInstance == null) {

            mInstance = new ApiManager();
        }
        return mInstance;
    }

    /**
     * Reads versionName for the package named by MMApplicationContext. If that package is not
     * found, version keeps its previous value, which is null before the first successful call.
     */
    public void setVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(MMApplicationContext.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 用户登陆
    public void login(final String userName, final String pwd, final String site, final String token, final String app_version,
                      int loginChannel, String scode, final IFeedBack feedBack) {
        LoginRequest request = new LoginRequest(userName, pwd, site, token, loginChannel, scode);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Status 2 is a login refusal. Error code "33" is turned into status 33 and the
                // object is replaced by the "personKey" string, so callers that see 33 must read
                // getObject() as a String, not a JSONObject.
                if (netResult.getStatusCode() == 2) {
                    try {
                        JSONObject  object = (JSONObject) netResult.getObject();

                        if (object.has("error_code") && object.getString("error_code").equalsIgnoreCase("33")) {

                            netResult.setStatusCode(33);

                            if (object.has("msg"))
                                netResult.setErrorMessage(object.getString("msg"));

                            if (object.has("personKey"))
                                netResult.setObject(object.getString("personKey"));

                        } else
                            netResult.setErrorMessage(((JSONObject) netResult.getObject()).getString("msg"));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else if (netResult.getStatusCode() == 1) {

                    // Status 1 means the account exists on several sites. The sites are synced to
                    // the local table and also handed back as Domain objects in otherObject so the
                    // UI can ask which site to use.
                    JSONObject object = (JSONObject) netResult.getObject();
                    try{

                        netResult.setErrorMessage(object.getString("msg"));

                        List<Site> siteList = JSON.parseArray(((JSONObject) netResult.getObject()).getJSONArray("sites").toString(), Site.class);
                        SiteDaoImpl.getInstance().sync(siteList);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // This parse has its own try block so the Domain list still reaches the caller
                    // even if the local site sync above throws.
                    try {

                        List<Domain> domainList = JSON.parseArray(object.getJSONArray("sites").toString(), Domain.class);
                        netResult.setOtherObject(domainList);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else if (netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {
                        // On success the object changes from raw JSON to a User, and the token is
                        // stored before anything else runs that may depend on the logged-in state.
                        User user = JSON.parseObject(object.getJSONObject("user").toString(), User.class);
                        UserDaoImpl.getInstance().save(user);
                        netResult.setObject(user);
                        StateApplication.setUserToken(user.getToken());

                        appReg(app_version, true);

                        // Push tags are set only for a non-empty site, so a login without a site
                        // leaves the existing tags untouched.
                        if (!TextUtils.isEmpty(site)) {
                            List<String> tags = new ArrayList<String>();
                            tags.add(site);
                            PushManager.setTags(StateApplication.getContext(), tags);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Every branch ends here: the callback is always posted to the main thread,
                // whatever the status, so UI code may touch views directly in feedBack.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void uploadImageFile(final String filePath, final IFeedBack feedBack) {

        File file = new File(filePath);
        UploadImageFileRequest request = new UploadImageFileRequest(file);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The upload result is normalised here: on exit the status is 200 when the server
                // answered code "ok" with a "datas" key, and -1 on every other path, so callers
                // can test for 200 instead of reading the raw JSON.
                JSONObject object = (JSONObject) netResult.getObject();
                try {

                    if (netResult.isSuccess() && !object.isNull("code")) {
                        try {
                            if (object.getString("code").equalsIgnoreCase("ok")) {
                                if (object.has("datas")) {
                                    JSONArray jsonArray = object.getJSONArray("datas");
                                    // An empty "datas" array still yields status 200, but the
                                    // object stays the raw JSONObject rather than an ImageData, so
                                    // callers must check the object's type before casting.
                                    if (jsonArray.length() > 0) {
                                        ImageData imageData = JSON.parseObject(jsonArray.getJSONObject(0).toString(), ImageData.class);
                                        netResult.setObject(imageData);
                                    }

                                    netResult.setStatusCode(200);
                                } else {

                                    netResult.setStatusCode(-1);
                                }

                            } else {

                                netResult.setStatusCode(-1);
                                // The server's message carries an HTML line break followed by a
                                // newline; only that exact "<br>\n" pair is stripped, and a lone
                                // "<br>" or "\n" is left in the text.
                                String message = object.getString("message").replace("<br>\n", "");
                                netResult.setErrorMessage(message);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    } else {
                        // This branch also covers a successful HTTP result whose "code" is null or
                        // missing, so such replies are reported as failures with the server's
                        // "message".
                        netResult.setStatusCode(-1);
                        String message = object.getString("message").replace("<br>\n", "");
                        netResult.setErrorMessage(message);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 更新用户信息
    public void updateProfileInfo(String eid, String name, String email, String mobile, int gender,
                                  String nickname, String rscFile, String tagIds, final IFeedBack feedBack) {
        UpdateProfileInfoRequest request = new UpdateProfileInfoRequest(eid, name, email, mobile,
                gender, nickname, rscFile, tagIds);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Only the first entry of "msgs" becomes the error message. If "msgs" is missing
                // or empty, the error message is left as the response handler set it.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 更新用户信息
    public void updateProfileInfo(String eid, String name, int gender,
                                  String nickname, String rscFile, String tagIds, String phone, String desc, final IFeedBack feedBack) {
        UpdateProfileInfoRequest request = new UpdateProfileInfoRequest(eid, name, gender,
                nickname, rscFile, tagIds, phone, desc);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Same error handling as the other overload: only the first "msgs" entry is used,
                // and a missing array leaves the message unchanged.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 获取个人资料
    public void getProfileInfo(final IFeedBack feedBack) {
        GetProfileInfoRequest request = new GetProfileInfoRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // On success the object is replaced by a Profile; on failure the caller receives
                // the unparsed response object.
                if (netResult.isSuccess()) {
                    Profile profile = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Profile.class);
                    netResult.setObject(profile);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }



    // 获取个人资料 (包含标签字段)
    public void getProfileInfoContainTags(final IFeedBack feedBack) {
        GetProfileInfoRequest request = new GetProfileInfoRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Same request as getProfileInfo, parsed into Profile2 instead, which is the type
                // holding the tag fields.
                if (netResult.isSuccess()) {
                    Profile2 profile = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Profile2.class);
                    netResult.setObject(profile);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 查找人员
     */
    public void findPerson(String name, String userName, String site, final IFeedBack feedBack) {
        FindPersonRequest request = new FindPersonRequest(name, userName, site);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Status 2 means no matching person was found, and status 1 means the name matches
                // accounts on several sites; both replace the server message with fixed text.
                if(netResult.getStatusCode() == 2) {
                    try {
                        netResult.setErrorMessage("没有找到相关用户信息");
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (netResult.getStatusCode() == 1) {
                    try {
                        netResult.setErrorMessage("多域账号");
                        // As in login, the multi-site list is synced to the local site table, but
                        // here it is not handed back to the caller.
                        List<Site> siteList = JSON.parseArray(((JSONObject) netResult.getObject()).getJSONArray("sites").toString(), Site.class);
                        SiteDaoImpl.getInstance().sync(siteList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (netResult.isSuccess()) {
                    try {
                        // On success the object becomes an AuthWayStatus describing how the person
                        // can be verified.
                        AuthWayStatus authWayStatus = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), AuthWayStatus.class);
                        netResult.setObject(authWayStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 通知服务器发送验证码
     */
    public void notifyAuthCode(String way, final IFeedBack feedBack){
        NotifyAuthCodeRequest request = new NotifyAuthCodeRequest(way);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The result is passed through unchanged; only the switch to the main thread is
                // added.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 验证验证码是否正确
     */
    public void verifyAuthCode(String authCode, final IFeedBack feedBack) {
        VerifyAuthCodeRequest request = new VerifyAuthCodeRequest(authCode);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The result is passed through unchanged; only the switch to the main thread is
                // added.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 未登录时修改密码
     */
    public void notLoginChangePwd(String pwd, String pwd2, final IFeedBack feedBack) {
        NotLoginChangePwdRequest request = new NotLoginChangePwdRequest(pwd, pwd2);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Only the first "msgs" entry is shown to the user; other entries are dropped.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();

                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 修改密码
     */
    public void changePwd(String pwd, String pwd2, String oldPass, final IFeedBack feedBack) {
        ChangePwdRequest request = new ChangePwdRequest(pwd, pwd2, oldPass);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Same error extraction as notLoginChangePwd: only the first "msgs" entry is used.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();

                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getSuggestedCourseList(final IFeedBack feedBack) {
        GetSuggestedCourseListRequest request = new GetSuggestedCourseListRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();

                    // A null or missing "courses" key leaves the raw JSONObject as the result,
                    // even though the status is a success.
                    if(!object.isNull("courses")) {

                        try {
                            List<SuggestedCourse> list = JSON.parseArray(object.getJSONArray("courses").toString(), SuggestedCourse.class);

                            netResult.setObject(list);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getMyTasks(int page, String status, int orderBy, String key, int compulsory, final IFeedBack feedBack) {

        // The shorter overload sends an empty type, so no type filter is applied on the server
        // side.
        getMyTasks(page, status, orderBy, key, "", compulsory, feedBack);
    }

    // 获取我的任务列表
    public void getMyTasks(int page, String status, int orderBy, String key, String type, int compulsory, final IFeedBack feedBack) {

        GetMyTasksRequest request = new GetMyTasksRequest(page, status, orderBy, key, type, compulsory);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {

                    // On success the response body must be a JSON array; a JSONObject here would
                    // fail the cast.
                    List<Task> taskList = JSON.parseArray(((JSONArray) netResult.getObject()).toString(), Task.class);

                    List<Task> realList = new ArrayList<>();
                    if (taskList != null) {
                        for (Task task : taskList) {
                            // Only these link types, compared case-insensitively, are kept; every
                            // other task is dropped. A page can therefore hold fewer tasks than
                            // the server sent, and the object is always replaced by a list,
                            // possibly empty. getLinktype() must not be null except for
                            // coursePackage, whose comparison is written the other way round.
                            if (task.getLinktype().equalsIgnoreCase("roster")
                                    || task.getLinktype().equalsIgnoreCase("selective_roster")
                                    || task.getLinktype().equalsIgnoreCase("compulsory_roster")
                                    || task.getLinktype().equalsIgnoreCase("exam")
                                    || task.getLinktype().equalsIgnoreCase("cycleeva")
                                    || task.getLinktype().equalsIgnoreCase("eva")
                                    || task.getLinktype().equalsIgnoreCase("training")
                                    || task.getLinktype().equalsIgnoreCase("eplan")
                                    || "coursePackage".equalsIgnoreCase(task.getLinktype())
                                    || task.getLinktype().equalsIgnoreCase("liveplan")
                                    || task.getLinktype().equalsIgnoreCase("vote")
                                    || task.getLinktype().equalsIgnoreCase("trainingCamp")
                                    || task.getLinktype().equalsIgnoreCase("homework")) {

                                realList.add(task);
                            }
                        }
                    }

                    netResult.setObject(realList);

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getBroadCastList(int page, String status, final IFeedBack feedBack) {
        // status must not be null. For "read" and "unread" the server list is fetched only to
        // refresh the local table; the answer then comes from that table, filtered by read state.
        if(status.equalsIgnoreCase("read")) {
            getBroadCastList(page, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    // This result always reports HTTP 200, even when the network call failed, in
                    // which case the list reflects whatever was stored before.
                    NetResult<List<BroadCast>> netResult = new NetResult<>(HttpURLConnection.HTTP_OK);

                    // The local query ignores page, so every stored read item is returned, not
                    // just one page.
                    List<BroadCast> broadCastList = BroadCastDaoImpl.getInstance().findAllByStatus(true);
                    netResult.setObject(broadCastList);
                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            feedBack.feedBack(netResult);
                        }
                    });
                }
            });
        } else if(status.equalsIgnoreCase("unread")) {
            getBroadCastList(page, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    NetResult<List<BroadCast>> netResult = new NetResult<>(HttpURLConnection.HTTP_OK);
                    // As above, this returns all stored unread items regardless of page.
                    List<BroadCast> broadCastList = BroadCastDaoImpl.getInstance().findAllByStatus(false);
                    netResult.setObject(broadCastList);

                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            feedBack.feedBack(netResult);
                        }
                    });
                }
            });
        } else {
            // Any other status returns the server list for that page directly.
            getBroadCastList(page, feedBack);
        }
    }

    // 获取通知列表
    private void getBroadCastList(int page, final IFeedBack feedBack) {
        // The request always carries an empty status; read-state filtering happens locally in the
        // public method.
        GetBroadCastListRequest request = new GetBroadCastListRequest(page, "");
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    List<BroadCast> broadCastList = JSON.parseArray(((JSONArray) netResult.getObject()).toString(), BroadCast.class);
                    netResult.setObject(broadCastList);

                    // Each fetched page is synced into the local table, which the read and unread
                    // queries depend on.
                    BroadCastDaoImpl.getInstance().sync(broadCastList);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 获取讨论列表
    public void getDiscussList(int page, final String param, String orderby, String type, String eparent_id, final IFeedBack feedBack) {
        GetDiscussListRequest request = new GetDiscussListRequest(page, param, orderby, type, eparent_id);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {

                        // Each key is copied only if present: "data" becomes the Discuss list,
                        // "topedSize" goes to otherObject and "isMonitor" to mOtherObject2. A
                        // missing key leaves that slot as it was.
                        if (object.has("data")) {

                            List<Discuss> list = JSON.parseArray(object.getJSONArray("data").toString(), Discuss.class);

                            netResult.setObject(list);
                        }

                        if (object.has("topedSize")) {

                            netResult.setOtherObject(object.get("topedSize"));
                        }

                        if (object.has("isMonitor")) {

                            netResult.setmOtherObject2(object.get("isMonitor"));
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getDiscussFolderList(final IFeedBack feedBack) {

        GetDiscussFolderListRequest request = new GetDiscussFolderListRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject) netResult.getObject();
                    try {

                        // A missing "data" key leaves the raw JSONObject as the result.
                        if (object.has("data")) {

                            List<Forum> list = JSON.parseArray(object.getJSONArray("data").toString(), Forum.class);
                            netResult.setObject(list);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);

    }

    public void getDiscuss(String eid, final IFeedBack feedBack) {

        GetDicussRequest request = new GetDicussRequest(eid);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    try {

                        // On success the object becomes a single Discuss. If parsing throws, the
                        // raw JSONObject is returned with the success status kept.
                        Discuss discuss = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Discuss.class);
                        netResult.setObject(discuss);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

}
