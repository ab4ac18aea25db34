package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.db.CourseCenterFolderDaoImpl;
import com.norlevik.hdms.app.db.CourseCenterSummaryDaoImpl;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.db.ThemeConfigsDaoImpl;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.center.CourseCenterFolder;
import com.norlevik.hdms.app.model.center.CourseCenterSummary;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.model.store.CourseWare;
import com.norlevik.hdms.app.model.store.StoreCourseType;
import com.norlevik.hdms.app.model.train.Train;
import com.norlevik.hdms.app.network.request.coursecenter.ApplyCourseCenterRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterDetailRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterFolderListRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterListRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterSummaryListRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussListByForumIdRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussListByKeyWordsRequest;
import com.norlevik.hdms.app.network.request.eva.AnswerEvaRequest;
import com.norlevik.hdms.app.network.request.exam.StartExamRequest;
import com.norlevik.hdms.app.network.request.message.GetMsgListRequest;
import com.norlevik.hdms.app.network.request.message.MarkMsgReadRequest;
import com.norlevik.hdms.app.network.request.onlinecourse.PlayOnLineCourseRequest;
import com.norlevik.hdms.app.network.request.onlinecourse.QuitOnLineCourseRequest;
import com.norlevik.hdms.app.network.request.store.GetStoreCourseListRequest;
import com.norlevik.hdms.app.network.request.task.GetTaskDetailRequest;
import com.norlevik.hdms.app.network.request.train.GetTrainListRequest;
import com.norlevik.hdms.app.network.request.user.AppRegRequest;
import com.norlevik.hdms.app.network.request.user.GetUEStyleRequest;
import com.norlevik.hdms.app.network.request.user.LogoutRequest;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.fragment.msg.MessageStatus;
import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps each request so the callers get parsed model objects instead of raw JSON. Most methods
 * replace the result's object with the parsed model on success and then post the callback to the
 * main thread, so UI code can use the result directly. The exceptions are noted at each method.
 */
public class ApiManager {

    /**
     * Searches discussion threads by keyword. On success the result object becomes a List of
     * Discuss when the response has a "threads" array. Without that key, or if parsing fails, the
     * object stays the raw JSONObject, so callers should check its type.
     */
    public void getDiscussListByKeyWords(int page, String key, final IFeedBack feedBack) {
        GetDiscussListByKeyWordsRequest getDiscussListByKeyWordsRequest = new GetDiscussListByKeyWordsRequest(page, key);
        getDiscussListByKeyWordsRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    try {
                        // "threads" is optional in the response, so a missing key falls through
                        // and leaves the raw object rather than throwing.
                        if(jsonObject.has("threads")) {
                    netResult.setObject(JSON.parseArray(jsonObject.getJSONArray("threads").toString(), Discuss.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                // The callback always runs on the main looper, whether the request succeeded or
                // failed.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Same parsing as the keyword search, but the threads are listed by forum eid. A missing
     * "threads" key leaves the raw JSONObject in the result.
     */
    public void getDiscussListByForumId(int page, String eid, final IFeedBack feedBack) {
        GetDiscussListByForumIdRequest getDiscussListByForumIdRequest = new GetDiscussListByForumIdRequest(page, eid);
        getDiscussListByForumIdRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    try {
                        if(jsonObject.has("threads")) {
                            netResult.setObject(JSON.parseArray(jsonObject.getJSONArray("threads").toString(), Discuss.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * This overload expects the success body to be a bare JSON array of plans. A null array yields
     * an empty list, so a successful callback never receives a null object from this branch.
     */
    public void getTrainList(int page, String status, boolean refresh, int statusTeachPlan, final IFeedBack feedBack) {
        GetTrainListRequest getTrainListRequest = new GetTrainListRequest(status, refresh, page, statusTeachPlan);
        getTrainListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONArray jsonObject = (JSONArray)netResult.getObject();
                    List<Train> trains = new ArrayList<>();
                    netResult.setObject(jsonObject != null ? JSON.parseArray(jsonObject.toString(), Train.class) : trains);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * This overload expects an object holding "plans" and "hasMore". The other object carries
     * hasMore as a Boolean for paging.
     */
    public void getTrainList(int page, String status, boolean refresh, int statusTeachPlan, String key, final IFeedBack feedBack) {
        GetTrainListRequest getTrainListRequest = new GetTrainListRequest(status, refresh, page, statusTeachPlan, key);
        getTrainListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    // Both lookups are required keys. A JSONException from either leaves the raw
                    // JSONObject as the object and sets no other object. If "plans" parses but
                    // "hasMore" is missing, the list is already set while the other object stays
                    // unset.
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        JSONArray tain = jsonObject.getJSONArray("plans");
                        List<Train> trains = new ArrayList<>();
                        netResult.setObject(tain != null ? JSON.parseArray(tain.toString(), Train.class) : trains);
                        netResult.setOtherObject(jsonObject.getBoolean("hasMore"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Lists courses for a domain and catalog. A missing "results" array gives an empty list rather
     * than null.
     */
    public void getCourseCenterList(String domain_id, String catary_id, int page, String key, final IFeedBack feedBack) {
        GetCourseCenterListRequest getCourseCenterListRequest = new GetCourseCenterListRequest(page, key, domain_id, catary_id);
        getCourseCenterListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    // Stays null when "results" is absent, which selects the empty list below.
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Course> courses = new ArrayList<>();
                    netResult.setObject(jsonArray != null ? JSON.parseArray(jsonArray.toString(), Course.class) : courses);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Lists store courses filtered by chargeable flag, sign-up state, keyword and category. The
     * parsing and empty-list fallback match getCourseCenterList.
     */
    public void getStoreCrouseList(int chargable, int signUp, String key, int page, String cate, final IFeedBack feedBack) {

    GetStoreCourseListRequest getStoreCourseListRequest = new GetStoreCourseListRequest(page, cate, key, chargable, signUp);
        getStoreCourseListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Course> courses = new ArrayList<>();
                    netResult.setObject(jsonArray != null ? JSON.parseArray(jsonArray.toString(), Course.class) : courses);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Fetches a task detail and stores the raw response in local data under the eid. The cached
     * copy can then be read when only the cache is wanted.
     */
    public void getTaskDetail(final String eid, boolean onlyCache, final IFeedBack feedBack) {

        GetTaskDetailRequest getTaskDetailRequest = new GetTaskDetailRequest(eid, onlyCache);
        getTaskDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    // Parsing must use the JSONObject before setObject replaces it further down.
                    TaskDetail taskDetail = JSON.parseObject(jsonObject.toString(), TaskDetail.class);

                    // "record" is kept as a JSON string on the model, in addition to the fields
                    // parsed from it.
                    if(jsonObject.has("record")) {
                        try {
                            taskDetail.setRecordJson(jsonObject.getJSONObject("record").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LocalData localData = new LocalData();
                    localData.setEid(eid);
                    // This still reads the raw JSONObject, because the object is only swapped for
                    // the TaskDetail on the next lines. Moving setObject above this point would
                    // cache the model's toString instead of the JSON.
                    localData.setJsonStr(netResult.getObject().toString());
                    LocalDataDaoImpl.getInstance().createOrUpdate(localData);
                    netResult.setObject(taskDetail);
                }
                else if(netResult.getStatusCode() == -1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));

    }

    /**
     * Expects the success body to be a JSON array of messages. The array is parsed without a null
     * check.
     */
    public void getMsgList(int page, MessageStatus messageStatus, final IFeedBack feedBack) {
        GetMsgListRequest getMsgListRequest = new GetMsgListRequest(page, messageStatus);
        getMsgListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONArray jsonArray = (JSONArray)netResult.getObject();
                    netResult.setObject(JSON.parseArray(jsonArray.toString(), Message.class));
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Passes the result through unchanged and only moves the callback to the main thread.
     */
    public void logout(final IFeedBack feedBack) {
        LogoutRequest logoutRequest = new LogoutRequest();
        logoutRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * 获取主题
     */
    public void getUEStyle(String domain, final IFeedBack feedBack) {
        // Applies the theme in three places on success: the local store, the singleton and the
        // result object. Unlike most methods here, the callback is not posted to the main thread.
        // It runs on whatever thread the handler calls back on.
        GetUEStyleRequest getUEStyleRequest = new GetUEStyleRequest(domain);
        getUEStyleRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    // A successful result with no body leaves the stored and current theme
                    // untouched.
                    if(jsonObject != null) {
                        ThemeConfigs themeConfigs = JSON.parseObject(jsonObject.toString(), ThemeConfigs.class);
                        ThemeConfigsDaoImpl.getInstance().sync(themeConfigs);
                        ThemeConfigsSingleton.getInstance().setThemeConfigs(themeConfigs);
                        netResult.setObject(themeConfigs);
                    }

                }

                // feedBack may be null, as in the no-argument overload.
                if(feedBack != null) {
                    feedBack.feedBack(netResult);
                }
            }
        }));

    }

    /**
     * Refreshes the theme with an empty domain and no callback, only for its side effects on the
     * store and singleton.
     */
    public void getUEStyle() {
        this.getUEStyle("", null);
    }

    /**
     * Flattens a type tree into a list in pre-order, with each node before its children. Each
     * entry records its depth and its parent's eid. For example, a root A with child B gives A at
     * depth 0, then B at depth 1 with parent A's eid.
     */
    private void parseCourseTypeCollector(CourseTypeCollector collector, List<StoreCourseType> storeCourseTypeList, int deep, String parentId) {
        StoreCourseType storeCourseType = new StoreCourseType();
        storeCourseType.setEid(collector.getEid());
        storeCourseType.setName(collector.getName());
        storeCourseType.setImage(collector.getImage());
        storeCourseType.setDeep(deep);
        storeCourseType.setParentId(parentId);
        storeCourseTypeList.add(storeCourseType);
        if (collector.getChildren() != null) {
            for (CourseTypeCollector c: collector.getChildren()) {
                parseCourseTypeCollector(c, storeCourseTypeList, deep+1, storeCourseType.getEid());
            }
        }
    }

    /**
     * Syncs the course-center summary tree to the local store. The callback fires only on success
     * and is not posted to the main thread. On failure the caller is never called back.
     */
    public void getCourseCenterSummaryList(final IFeedBack iFeedBack) {

        GetCourseCenterSummaryListRequest getCourseCenterSummaryListRequest = new GetCourseCenterSummaryListRequest();
        getCourseCenterSummaryListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    CourseTypeCollector courseTypeCollector = JSON.parseObject(jsonObject.toString(), CourseTypeCollector.class);
                    List<CourseCenterSummary> courseCenterSummaryList = new ArrayList<>();
                    // The root gets depth 0 and parent id "0", so "0" marks top-level rows.
                    parseCourseCenterSummaryCollector(courseTypeCollector, courseCenterSummaryList, 0, "0");
                    CourseCenterSummaryDaoImpl.getInstance().sync(courseCenterSummaryList);
                    if (iFeedBack != null) {
                        iFeedBack.feedBack(netResult);
                    }

                }
            }
        }));
    }

    /**
     * Same pre-order flattening as parseCourseTypeCollector, and it also copies the colors. A node
     * with children recurses only into children, and its summary list is used only when children
     * is null. A node with both keeps only the children. Summary entries get depth + 1 under the
     * node's eid, just like children.
     */
    private void parseCourseCenterSummaryCollector(CourseTypeCollector collector, List<CourseCenterSummary> courseFolderList, int deep, String parentId) {
        CourseCenterSummary folder = new CourseCenterSummary();
        folder.setEid(collector.getEid());
        folder.setName(collector.getName());
        folder.setImage(collector.getImage());
        folder.setDeep(deep);
        folder.setParentId(parentId);
        folder.setBgcolor(collector.getBgcolor());
        folder.setColor(collector.getColor());
        courseFolderList.add(folder);
        if (collector.getChildren() != null) {
            for (CourseTypeCollector c : collector.getChildren()) {
                parseCourseCenterSummaryCollector(c, courseFolderList, deep + 1, folder.getEid());
            }
        } else  if (collector.getSummary() != null){
            for (CourseTypeCollector c : collector.getSummary()) {
                parseCourseCenterSummaryCollector(c, courseFolderList, deep +1, folder.getEid());
            }
        }
    }

    /**
     * Syncs the folder tree to the local store. There is no callback, so nothing reports success
     * or failure.
     */
    public void getCourseCenterFolderList() {
        GetCourseCenterFolderListRequest getCourseCenterFolderListRequest = new GetCourseCenterFolderListRequest();
        getCourseCenterFolderListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    CourseTypeCollector courseTypeCollector = JSON.parseObject(jsonObject.toString(), CourseTypeCollector.class);
                    List<CourseCenterFolder> courseCenterFolderList = new ArrayList<>();
                    parseCourseFolderCollector(courseTypeCollector, courseCenterFolderList, 0);
                    CourseCenterFolderDaoImpl.getInstance().sync(courseCenterFolderList);
                }
            }
        }));
    }

    /**
     * Pre-order flattening that keeps only eid, name and depth, with no parent id. Parent links
     * can only be inferred from list order and depth.
     */
    private void parseCourseFolderCollector(CourseTypeCollector courseTypeCollector, List<CourseCenterFolder> courseFolderList, int deep) {
        CourseCenterFolder folder = new CourseCenterFolder();
        folder.setEid(courseTypeCollector.getEid());
        folder.setName(courseTypeCollector.getName());
        folder.setDeep(deep);
        courseFolderList.add(folder);
        if (courseTypeCollector.getChildren() != null) {
            for (CourseTypeCollector c : courseTypeCollector.getChildren()) {
                parseCourseFolderCollector(c, courseFolderList, (deep + 1));
            }
        }
    }

    /**
     * Registration is skipped when no channel id is set. Only success is logged; failures are
     * silent.
     */
    public void appReg(String token, boolean clear) {
        if(TextUtils.isEmpty(StateApplication.getChannelId())) {
            return;
        }

        AppRegRequest appRegRequest = new AppRegRequest(token, clear);
        appRegRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if(netResult.isSuccess()) {
                    Logger.i("appReg success");
                }
            }
        }));
    }

    /**
     * On success with a body, the result object becomes a TaskDetail, with "record" kept as a JSON
     * string. A successful result with no body is passed through unchanged.
     */
    public void playOnLineCourse(String eid, boolean isOnlineExam, boolean isReSport, final IFeedBack feedBack) {
        PlayOnLineCourseRequest playOnLineCourseRequest = new PlayOnLineCourseRequest(eid, isOnlineExam, isReSport);
        playOnLineCourseRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {

                    if(netResult.getObject() != null) {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        TaskDetail taskDetail = JSON.parseObject(jsonObject.toString(), TaskDetail.class);

                        if (jsonObject.has("record")) {
                            try {
                                taskDetail.setRecordJson(jsonObject.getJSONObject("record").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        netResult.setObject(taskDetail);
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Status code 1 is treated as success here. It is rewritten to 200, and the result object
     * becomes the "msg" string, which is null if absent. Other codes pass through unchanged.
     */
    public void quitCourse(String eid, String params, boolean success, final IFeedBack feedBack) {
        QuitOnLineCourseRequest quitOnLineCourseRequest = new QuitOnLineCourseRequest(eid, params, success);
        quitOnLineCourseRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //状态错误，也走成功
                if(netResult.getStatusCode() == 1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(200);
                    netResult.setObject(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));

    }

    /**
     * Fire-and-forget: the response is ignored, including any failure.
     */
    public void markMessageRead(String mesEid) {

        MarkMsgReadRequest markMsgReadRequest = new MarkMsgReadRequest(mesEid);
        markMsgReadRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

            }
        }));
    }

    /**
     * A TaskDetail is parsed even from a failed response that has a body. That way the caller
     * receives the model together with its msg as the error message. If parsing yields null, the
     * error message is the empty string.
     */
    public void getCourseCenterDetail(String eid, final IFeedBack iFeedBack) {

        GetCourseCenterDetailRequest getCourseCenterDetailRequest = new GetCourseCenterDetailRequest(eid);
        getCourseCenterDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    TaskDetail taskDetail = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), TaskDetail.class);
                    netResult.setObject(taskDetail);
                } else if (netResult.getObject() != null) {
                    TaskDetail taskDetail = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), TaskDetail.class);
                    netResult.setObject(taskDetail);
                    String msg = taskDetail != null ? taskDetail.getMsg() : "";
                    netResult.setErrorMessage(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));

    }

    /**
     * The outcome is mapped by status. Success gives a CourseWare, and on a parse failure the
     * object stays the raw JSON. Status -1 gives the top-level "msg" as the error message. Status
     * 1 also gives a CourseWare, with its msg as the error message.
     */
    public void applyCourseCenter(String eid, final IFeedBack iFeedBack) {

        ApplyCourseCenterRequest applyCourseCenterRequest = new ApplyCourseCenterRequest(eid);
        applyCourseCenterRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The cast does not change the check; it is only a null test on the object.
                    if((JSONObject) netResult.getObject() != null) {
                        try {
                            CourseWare courseWare = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CourseWare.class);
                            netResult.setObject(courseWare);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if (netResult.getStatusCode() == -1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(msg);
                } else if (netResult.getStatusCode() == 1) {
                    CourseWare c = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), CourseWare.class);
                    netResult.setObject(c);
                    String msg = "";
                    if (c != null) {
                        msg = c.getMsg();
                    }
                    netResult.setErrorMessage(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void answerEva(String examId, final IFeedBack iFeedBack) {

        AnswerEvaRequest answerEvaRequest = new AnswerEvaRequest(examId);
        answerEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Here -1 reads its message from the first "msgs" entry, the same shape as in
                // getTaskDetail.
                if (netResult.getStatusCode() == -1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(msg);
                } else {
                    // Any status other than -1 is parsed as a paper, even if it is not a success
                    // code. A parse failure, including a null body, forces the status to -1 so the
                    // caller sees a failure.
                    try {
                        CPaper cPaper = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaper.class);
                        netResult.setObject(cPaper);
                    } catch (Exception e) {
                        netResult.setStatusCode(-1);
                        e.printStackTrace();
                    }

                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void startExam(String paperEid, String behavior, String startUrl, final IFeedBack iFeedBack) {

        StartExamRequest startExamRequest = new StartExamRequest(paperEid, behavior, startUrl);
        startExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Only success is parsed. Any other status reaches the caller with its raw object.
                if (netResult.isSuccess()) {
                    CPaper cPaper = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaper.class);
                    netResult.setObject(cPaper);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

}
