package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.LoginAds;
import com.norlevik.hdms.app.model.home.HomeCustomizationModel;
import com.norlevik.hdms.app.model.home.HomePortlet;
import com.norlevik.hdms.app.model.livestreaming.LivePlanEnrollsModel;
import com.norlevik.hdms.app.model.livestreaming.Lives;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.network.request.coursesselection.CoursesCenterRequest;
import com.norlevik.hdms.app.network.request.coursesselection.CoursesDeptRequest;
import com.norlevik.hdms.app.network.request.coursesselection.GetDeptTagsRequest;
import com.norlevik.hdms.app.network.request.home.HomeCustomizationRequest;
import com.norlevik.hdms.app.network.request.home.HomePortletRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveCommentRequest;
import com.norlevik.hdms.app.network.request.livestreaming.LiveHeartBeatRequest;
import com.norlevik.hdms.app.network.request.livestreaming.LivePlanEnrolls;
import com.norlevik.hdms.app.network.request.livestreaming.LiveQuitRequest;
import com.norlevik.hdms.app.network.request.livestreaming.LiveRequest;
import com.norlevik.hdms.app.network.request.profile.MyReportRequest;
import com.norlevik.hdms.app.network.request.store.GetStoreCourseTypeListRequest;
import com.norlevik.hdms.app.network.request.user.LoginAdRequest;
import com.norlevik.hdms.app.ui.main.applications.model.Applications;
import com.norlevik.hdms.app.ui.main.applications.network.GetApplicationsListRequest;
import com.norlevik.hdms.app.ui.main.coursesselection.model.FavCourses;
import com.norlevik.hdms.app.ui.main.coursesselection.model.SuggCourses;
import com.norlevik.hdms.app.ui.main.coursesselection.request.FavoriteRequest;
import com.norlevik.hdms.app.ui.main.coursesselection.request.RecommendCourseRequest;
import com.norlevik.hdms.app.ui.main.discovery.request.DiscoveryRequest;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataDeptDirectory;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataTypeCollector;
import com.norlevik.hdms.app.ui.main.edoc.request.GetDeptEDataTagsRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.GetDeptEDataTagsRootRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.GetEDataCenterRequest;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowPage;
import com.norlevik.hdms.app.ui.main.profile.network.GetLearnTalentRequest;
import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps each request so its result is parsed into a model where one applies and is always
 * delivered to the given IFeedBack on the main thread.
 */
public class ApiManager {

    //直播

    public void getLiveHasEnrollUserList(String eid,int page,final IFeedBack feedBack){
        // Page is passed straight to the request; this method does not check its range.
        LivePlanEnrolls livePlanEnrolls = new LivePlanEnrolls(eid,page);

        livePlanEnrolls.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // No status check is made here, so every response body is cast to JSONObject and
                // parsed as LivePlanEnrollsModel, whatever the status code.
                JSONObject responseBody = (JSONObject) netResult.getObject();
                String jsonString = responseBody.toString();
                LivePlanEnrollsModel planEnrollsModel = JSON.parseObject(jsonString,LivePlanEnrollsModel.class);
                netResult.setObject(planEnrollsModel);
                // The parsed result is delivered on the main thread so callers can touch views
                // directly. Parsing itself stays on the handler's thread.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getLiveList(int page, final IFeedBack feedBack){
        // Fetches one page of the live list.
        LiveRequest liveRequest = new LiveRequest(page);

        liveRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Only a successful response is converted to Lives. Failures keep the raw
                // JSONObject in the result, so callers must check isSuccess before casting.
                if (netResult.isSuccess()) {
                    JSONObject responseBody = (JSONObject) netResult.getObject();
                    String jsonString = responseBody.toString();
                    Lives lives = JSON.parseObject(jsonString, Lives.class);
                    netResult.setObject(lives);
                } else if (netResult.getStatusCode() == -1) {
                    JSONObject responseBody = (JSONObject) netResult.getObject();
                    String errorMessage = null;
                    try {
                        errorMessage = responseBody.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMessage);
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getLiveComment(String eid,int page, final IFeedBack feedBack){
        // Comments are fetched per eid and page and parsed as StoreCourseComment, so live comments
        // share the store comment model.
        GetLiveCommentRequest request = new GetLiveCommentRequest(eid,page);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Only successful responses are parsed. A failed one reaches the caller with its
                // raw object untouched.
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject) netResult.getObject();
                    JSONArray result = null;
                    try {
                        // A missing "results" key is caught and printed. Result then stays null
                        // and the caller receives an empty list instead of an error.
                        result = object.getJSONArray("results");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The empty list is the default, so a successful response always carries a
                    // non-null List of StoreCourseComment.
                    List<StoreCourseComment> commentList = new ArrayList<>();
                    if(result != null){
                        commentList = JSON.parseArray(result.toString(), StoreCourseComment.class);
                    }
                    netResult.setObject(commentList);
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void quitLive(String eid,Boolean isHost,final IFeedBack feedBack){
        // isHost is boxed, so null is passed through to the request as given.
        LiveQuitRequest request = new LiveQuitRequest(eid,isHost);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Quitting needs no body conversion; the raw result is only moved onto the main
                // thread.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=======================首页接口==================================
    public void gtjapsdata(String aps, final IFeedBack feedBack){
        HomeCustomizationRequest request = new HomeCustomizationRequest(aps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {

                    // The body is re-parsed from its string form, so an object whose toString is
                    // not JSON throws here and falls into the catch. A null object throws there as
                    // well.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    // The raw body is logged before conversion so the payload is visible even when
                    // parsing into the model fails.
                    Logger.json(netResult.getObject().toString());

                    HomeCustomizationModel homeCustomizationModel = JSON.parseObject(record.toString(),HomeCustomizationModel.class);
                    // The status is forced to 200 after a successful parse, whatever the transport
                    // reported, so callers can rely on the code alone.
                    netResult.setStatusCode(200);
                    netResult.setObject(homeCustomizationModel);

                }catch (Exception e){
                    // Any parse or conversion failure is reported as -1, and the raw object is
                    // left in the result.
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================组件接口==================================
    public void getPortlet(String aps, final IFeedBack feedBack){
        HomePortletRequest request = new HomePortletRequest(aps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {

                    // This follows the same convention as the home customization call: 200 with a
                    // HomePortlet on success, -1 with the raw object on any exception.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    HomePortlet homePortlet = JSON.parseObject(record.toString(),HomePortlet.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(homePortlet);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================直播发送心跳=================================
    public void livePhaseHeartbeat(String aid, final IFeedBack feedBack){
        // Sends one heartbeat for aid. Repeating it is up to the caller.
        LiveHeartBeatRequest request = new LiveHeartBeatRequest(aid);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Heartbeat results are forwarded unchanged; the caller decides what a failed beat
                // means.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取登录广告图=================================
    public void getLoginAd(final IFeedBack feedBack){
        // Takes no parameters; the request carries everything it needs.
        LoginAdRequest request = new LoginAdRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                try {

                    // The login ad body is converted into LoginAds. A failure gives -1 so the
                    // caller can fall back to showing no ad.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    LoginAds loginAds = JSON.parseObject(record.toString(),LoginAds.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(loginAds);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================我的报名/考试=================================
    public void getMyReport(String exam, String filter, String page, String status, final IFeedBack feedBack){
        MyReportRequest request = new MyReportRequest(exam,filter,page,status);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Report results are forwarded raw, and the caller parses them for the exam,
                // filter and status given.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }
    public void getMyReport(String exam, String filter, String page, String status, int size, final IFeedBack feedBack){
        // This overload builds the request with a page size of 20, so callers get 20 records per
        // page whatever value they pass as size.
        MyReportRequest request = new MyReportRequest(exam,filter,page,status,20);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getMyCreate(String exam, String filter, String page,final IFeedBack feedBack){
        // Uses the three-argument request, with no status, for items the user created.
        MyReportRequest request = new MyReportRequest(exam,filter,page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //培训中心分类
    public void getCoursesCenter(final IFeedBack feedBack, boolean displayPreviewCourse){
        // displayPreviewCourse decides whether preview courses are included in the centre
        // categories.
        CoursesCenterRequest coursesCenterRequest = new CoursesCenterRequest(displayPreviewCourse);
        coursesCenterRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    // Parsed into CourseTypeCollector; the same model is shared by the dept, tag
                    // and store course type calls.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }


                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //课程分类获取
    public void getStoreDept(final IFeedBack iFeedBack, Boolean displayPreviewCourse){
        // Boolean is boxed here, so a null displayPreviewCourse reaches the request constructor,
        // where its handling is decided.
        CoursesDeptRequest request = new CoursesDeptRequest(displayPreviewCourse);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getDeptTags(final IFeedBack iFeedBack){
        GetDeptTagsRequest request = new GetDeptTagsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {
                    // Without an eid this fetches the top-level tags; the overload below scopes
                    // them to one eid.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });

            }
        }));
    }
    public void getDeptTags(String eid,final IFeedBack iFeedBack){
        // Tags scoped to the given eid, parsed into the same CourseTypeCollector as the unscoped
        // call.
        GetDeptTagsRequest request = new GetDeptTagsRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });

            }
        }));
    }

    //=============电子资料===============
    public void getDeptEDataTagsRoot(final IFeedBack iFeedBack){
        // Root directories of the department e-data tree.
        GetDeptEDataTagsRootRequest request = new GetDeptEDataTagsRootRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    // This endpoint returns a top-level JSON array, not an object, so it is parsed
                    // with JSONArray. An object body throws here and reports -1.
                    JSONArray result = new JSONArray(netResult.getObject().toString());
                    List<EDataDeptDirectory> collector = JSON.parseArray(result.toString(),EDataDeptDirectory.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }
    public void getDeptEDataTags(String eid,final IFeedBack iFeedBack){
        // E-data tags under the given eid.
        GetDeptEDataTagsRequest request = new GetDeptEDataTagsRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                try {

                    // Parsed into EDataTypeCollector without logging the body, unlike the course
                    // calls.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    EDataTypeCollector collector = JSON.parseObject(record.toString(),EDataTypeCollector.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });

            }
        }));

    }
    public void getEDataCenter(final IFeedBack feedBack){
        GetEDataCenterRequest request = new GetEDataCenterRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                try {

                    // Same conversion as getDeptEDataTags, but with no eid, so it fetches the
                    // centre-level collector.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    EDataTypeCollector collector = JSON.parseObject(record.toString(),EDataTypeCollector.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });

            }
        }));

    }


    //课程类型选择
    public void getStoreCourse(final IFeedBack iFeedBack, Boolean displayPreviewCourse){
        // Course type list result: 200 with a CourseTypeCollector on success, -1 with the raw body
        // on any exception.
        GetStoreCourseTypeListRequest request = new GetStoreCourseTypeListRequest(displayPreviewCourse);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try  {

                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================轻应用列表===================================
    public void getApplicationsList(final IFeedBack iFeedBack){
        GetApplicationsListRequest request = new GetApplicationsListRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    // Converted into Applications, with 200 on success and -1 on failure.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    Applications record1 = JSON.parseObject(record.toString(), Applications.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(record1);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取英才中心的榜单=================================
    public void getLearnTalentList(String id, String topcount, final IFeedBack iFeedBack){
        // id picks the ranking list and topcount limits how many entries it holds.
        GetLearnTalentRequest request = new GetLearnTalentRequest(id,topcount);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                try{

                    // The ranking body becomes a TopShowPage; topcount is passed through as a
                    // string.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    TopShowPage record1 = JSON.parseObject(record.toString(),TopShowPage.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(record1);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================统一的获取发现的列表数据方法=================================
    public void getDiscoveryList(String type, String eid, String pageNum, final IFeedBack iFeedBack){
        // Shared loader for every discovery list; type chooses which list is fetched.
        DiscoveryRequest request = new DiscoveryRequest(type,eid,pageNum);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The discovery result is passed through unparsed, so the caller converts the raw
                // body according to type.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取推荐课程列表=================================
    public void getSuggCourseList(final IFeedBack iFeedBack){
        // Takes no parameters; the recommended list depends only on the session.
        RecommendCourseRequest request = new RecommendCourseRequest();

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {

                    // Recommended courses are converted into SuggCourses, with 200 on success and
                    // -1 on failure.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    SuggCourses record1 = JSON.parseObject(record.toString(),SuggCourses.class);
                    netResult.setStatusCode(200);
                    netResult.setObject(record1);

                }catch (Exception e){
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取收藏列表的综合方法=================================
    public void requestForFavCourseList(String param, String eid, String linktype, String page, String type, String key, String eids, String orderby, final IFeedBack iFeedBack){
        // Every favourites action goes through one request; param picks the action, and unused
        // fields are sent as empty strings by the wrappers below.
        FavoriteRequest request = new FavoriteRequest(param,eid,linktype,page,type,key,eids,orderby);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // A status of -1 means the server answered with an error body; the first entry of
                // its "msgs" array becomes the error message, and an empty array leaves the
                // message unset.
                if (netResult.getStatusCode() == -1) {
                    try {
                        JSONObject records = (JSONObject) netResult.getObject();
                        JSONArray msgs = records.getJSONArray("msgs");
                        if (msgs.length() > 0) {
                            JSONObject record = msgs.getJSONObject(0);
                            netResult.setErrorMessage(record.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (netResult.isSuccess()) {
                    try {

                        JSONObject record = new JSONObject(netResult.getObject().toString());
                        Logger.json(netResult.getObject().toString());

                        FavCourses record1 = JSON.parseObject(record.toString(),FavCourses.class);
                        netResult.setStatusCode(200);
                        netResult.setObject(record1);


                    }catch (Exception e){
                        // A parse failure after a successful response is reported as -1, so the
                        // caller handles it like a server error, but without an error message.
                        netResult.setStatusCode(-1);
                        e.printStackTrace();
                    }

                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void requestForFavCourseList(String type, String orderby, String page, final IFeedBack iFeedBack){
        // Listing uses the "list" action with every unused field sent as an empty string rather
        // than null, so the request builder always gets non-null values.
        requestForFavCourseList("list","","",page,type,"","",orderby,iFeedBack);
    }
    public void requestForFavCourseList(String param, String eid, String linktype, String page, final IFeedBack iFeedBack){
        // This keeps type, key, eids and orderby empty, so it suits actions that only need an item
        // id and a link type.
        requestForFavCourseList(param,eid,linktype,page,"","","","",iFeedBack);
    }
    public void requestForFavBatchDelete(String eids, final IFeedBack iFeedBack){
        // Batch delete reuses the favourites endpoint; eids carries the items to remove and page
        // is empty, because the action does not page.
        requestForFavCourseList("batchDelete","","","","","",eids,"",iFeedBack);
    }
    public void requestForFavSearch(String key, String page, final IFeedBack iFeedBack){
        // Search sends the key and page and leaves type and orderby empty, so results come back in
        // the server's default order.
        requestForFavCourseList("search","","",page,"",key,"","",iFeedBack);
    }

}
