package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.MessageCount;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.exam.ExamResult;
import com.norlevik.hdms.app.model.order.QueryWXOrderModel;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.model.store.CourseTag;
import com.norlevik.hdms.app.network.request.coursesselection.CourseDeptSearchBySortIdRequest;
import com.norlevik.hdms.app.network.request.exam.RecordDetailRequest;
import com.norlevik.hdms.app.network.request.message.GetMsgCountRequest;
import com.norlevik.hdms.app.network.request.order.QueryWXOrderRequest;
import com.norlevik.hdms.app.ui.login.model.UserTag;
import com.norlevik.hdms.app.ui.main.center.model.HotSearchCourses;
import com.norlevik.hdms.app.ui.main.center.request.CourseAllSearchByKeyRequest;
import com.norlevik.hdms.app.ui.main.center.request.CourseCenterSearchByKeyRequest;
import com.norlevik.hdms.app.ui.main.center.request.CourseCenterSearchBySortId;
import com.norlevik.hdms.app.ui.main.center.request.CourseStoreSearchByKeyRequest;
import com.norlevik.hdms.app.ui.main.center.request.CourseStoreSearchBySortIdRequest;
import com.norlevik.hdms.app.ui.main.center.request.HotSearchListRequest;
import com.norlevik.hdms.app.ui.main.center.request.NewOnlineSearchRequest;
import com.norlevik.hdms.app.ui.main.edoc.model.SaveEdocTagsRequest;
import com.norlevik.hdms.app.ui.main.home.model.HomeModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.request.HomeListRequest;
import com.norlevik.hdms.app.ui.main.home.request.HomeRequest;
import com.norlevik.hdms.app.ui.main.home.request.HomeTagRequest;
import com.norlevik.hdms.app.ui.main.home.request.HomeTileItemDetailRequest;
import com.norlevik.hdms.app.ui.main.instructor.model.InstructorModel;
import com.norlevik.hdms.app.ui.main.instructor.request.InstructorsRequest;
import com.norlevik.hdms.app.ui.main.profile.model.DeptReportPage;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptReportRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetTagsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.SaveCourseTagsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.SaveTagsRequest;
import com.norlevik.hdms.app.ui.main.vote.request.SaveVoteRequest;
import com.norlevik.hdms.app.ui.main.vote.request.VoteDetailRequest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {

    /**
     * 课程中心 通过 分类 去搜索
     * @param sortId
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param type
     * @param iFeedBack
     */
    public void requestForCourseCenterSearchBySortId(final String sortId, final String orderby, final String mobileable,final String chargeable,final int page, final String type, final IFeedBack iFeedBack) {
        CourseCenterSearchBySortId request = new CourseCenterSearchBySortId(sortId, orderby, mobileable , chargeable, page, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealV_4_3Data(result, iFeedBack, sortId);
            }
        }));
    }

    /**
     * 学习库 通过 分类 去搜索
     * @param sortId
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param type
     * @param iFeedBack
     */
    public void requestForCourseStoreSearchBySortId(final String sortId, final String orderby, final String mobileable, final String chargeable, final int page, final String type, final IFeedBack iFeedBack){
        CourseStoreSearchBySortIdRequest request = new CourseStoreSearchBySortIdRequest(sortId, orderby, mobileable, chargeable, page, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealV_4_3Data(result, iFeedBack, sortId);
            }
        }));
    }

    /**
     * 学习库 - 通过 分类 去搜索 -  新
     * @param sortId
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param type
     * @param iFeedBack
     */
    public void requestForCourseDeptSearchBySortId(final String sortId, final String orderby, final String mobileable, final String chargeable, final int page, final String type, final IFeedBack iFeedBack){
        CourseDeptSearchBySortIdRequest request = new CourseDeptSearchBySortIdRequest(sortId, orderby, mobileable, chargeable, page, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealV_4_3Data(result, iFeedBack, sortId);
            }
        }));
    }

    /**
     * 课程中心 通过 关键词 去搜索
     * @param key
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForCourseCenterSearchByKey(final String key, final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack) {
        CourseCenterSearchByKeyRequest request = new CourseCenterSearchByKeyRequest(key, orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * 学习库 - 通过 关键词 去搜索
     * @param key
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForCourseStoreSearchByKey(final String key, final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack){
        CourseStoreSearchByKeyRequest request = new CourseStoreSearchByKeyRequest(key, orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * 课程全局搜索 - 通过 关键词 去搜索
     * @param key
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForCourseAllSearchByKey(final String key, final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack){
        CourseAllSearchByKeyRequest request = new CourseAllSearchByKeyRequest(key, orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * 新上线
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForNewOnlineWithOrderby(final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack) {
        NewOnlineSearchRequest request = new NewOnlineSearchRequest(orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * Converts the "results" array of a successful response into a List<Course> and hands the
     * result to the caller on the main thread. A missing or unreadable "results" array gives an
     * empty list, never null, so callers can iterate without a null check. A failed result is
     * forwarded unchanged.
     */
    @SuppressWarnings("unchecked")
    private void courseDealData(NetResult result, final IFeedBack iFeedBack) {
        if (result.isSuccess()) {
            JSONObject jsonObject = (JSONObject) result.getObject();
            JSONArray jsonArray = null;
            try {
                jsonArray = jsonObject.getJSONArray("results");
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Course> courses;
            if (jsonArray != null) {
                courses = (List<Course>) JSON.parseArray(jsonArray.toString(), Course.class);
            }else {
                courses = new ArrayList<>();
            }
            result.setObject(courses);
        }
        final NetResult netResult = result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                iFeedBack.feedBack(netResult);
            }
        });
    }

    @SuppressWarnings("unchecked")
    /**
     * 处理 V_4_3 格式的 课程数据
     */
    private void courseDealV_4_3Data(NetResult result, final IFeedBack iFeedBack, String sortId) {
        if (result.isSuccess()) {
            JSONObject jsonObject = (JSONObject) result.getObject();
            JSONArray jsonArray = null;

            String staus = null;
            try {
                if (jsonObject.has("type")) {
                    staus = jsonObject.getString("type");
                }
                // A missing "type" key leaves staus null, and that falls through to the plain
                // "results" branch.
                if (staus != null && staus.equalsIgnoreCase("tag")) {
                    // tag类型对象的数组
                    jsonArray = jsonObject.getJSONArray("resultTags");
                } else {
                    // 课程对象的数组
                    jsonArray = jsonObject.getJSONArray("results");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This re-tests staus rather than relying on which array was read, because a failed
            // getJSONArray leaves jsonArray null whichever key was tried.
            if (staus != null && staus.equalsIgnoreCase("tag")) {
                // 处理 课程 tag 类型的展示，转换成课程列表
                List<Course> courseTagList = new ArrayList<>();
                List<CourseTag> tags = new ArrayList<>();
                if (jsonArray != null) {
                    tags = (List<CourseTag>) JSON.parseArray(jsonArray.toString(), CourseTag.class);

                    // Each tag becomes a section of rows. For a tag with 3 courses, rows 0, 1 and
                    // 2 get first=true/last=false, first=false/last=false and
                    // first=false/last=true, and every row carries the tag's eid, name, flags and
                    // size.
                    for (CourseTag tagItem : tags) {
                        if (tagItem != null) {
                            // getData() is assumed to be non-null for every parsed tag. A tag
                            // whose data list is absent would throw here, and this loop has no
                            // catch.
                            if(tagItem.getData().size() > 0) {
                                for (int i = 0; i < tagItem.getData().size(); i++) {
                                    Course item = tagItem.getData().get(i);
                                    if (item != null) {
                                        // For a one-course tag, i == 0 is also the last index, so
                                        // that row is both first and last in its section.
                                        item.setSectionFirstRow(i == 0);
                                        item.setSectionLastRow(i == tagItem.getData().size() - 1);
                                        item.setTagEid(tagItem.getEid());
                                        item.setTagName(tagItem.getName());
                                        item.setHasCourse(tagItem.isHasCourse());
                                        item.setHasTag(tagItem.isHasTag());
                                        item.setSize(tagItem.getSize());
                                        item.setSuperTagIsSortTag(tagItem.isRoot());
                                        courseTagList.add(item);
                                    }
                                }
                            }else {
                                // A tag with no courses still gets one placeholder row marked
                                // emptyData and both first and last, so its section header stays
                                // visible. Only the tag name is copied onto it.
                                Course emptyItem = new Course();
                                emptyItem.setTagName(tagItem.getName());
                                emptyItem.setSectionFirstRow(true);
                                emptyItem.setSectionLastRow(true);
                                emptyItem.setEmptyData(true);
                                courseTagList.add(emptyItem);
                            }
                        }
                    }
                }
                // Callers must check getOtherObject() before treating these rows as plain courses.
                // In tag mode the list mixes real courses with emptyData placeholders.
                result.setObject(courseTagList);
                // 是否是 tag 类型的数据
                result.setOtherObject(true);
            } else {

                List<Course> courses;
                // 课程普通数组 重新设置值
                if (jsonArray != null) {
                    courses = (List<Course>) JSON.parseArray(jsonArray.toString(), Course.class);
                } else {
                    courses = new ArrayList<>();
                }
                result.setObject(courses);
                result.setOtherObject(false);
            }

            // 传递 tag的父根名字 如果有的话
            if (jsonObject.has("tagRootName")) {
                // tagRootName is passed through only when present. Otherwise mOtherObject2 is left
                // as the result already had it.
                try {
                    String tagRootName = jsonObject.getString("tagRootName");
                    result.setmOtherObject2(tagRootName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }else{
            // A status code of -1 signals a server error whose body carries a "msgs" array. The
            // first entry's "msg" becomes the error message, and an empty array leaves the message
            // as it was. This assumes getObject() is a JSONObject. A different type would throw
            // ClassCastException, which is not caught here.
            if (result.getStatusCode() == -1){
                try {
                    JSONArray errors = ((JSONObject) result.getObject()).getJSONArray("msgs");
                    if (errors.length()>0){
                        result.setErrorMessage(errors.getJSONObject(0).getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        final NetResult netResult = result;
        // Callbacks are always delivered through a main-looper Handler so that callers may touch
        // views directly. A new Handler is created on each call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                iFeedBack.feedBack(netResult);
            }
        });
    }


    /** 课程搜索 热门关键词 */
    public void requestForHotSearchList(final IFeedBack iFeedBack){
        HotSearchListRequest request = new HotSearchListRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                JSONObject jsonObject;
                try {
                    // Parsing is done on the string form of the object, so this works whatever
                    // JSON type getObject() holds. A null object throws inside the try and becomes
                    // status -1.
                    jsonObject = new JSONObject(result.getObject().toString());
                    com.orhanobut.logger.Logger.json(result.getObject().toString());
                    HotSearchCourses hotSearchCourses = JSON.parseObject(jsonObject.toString(), HotSearchCourses.class);
                    // The status code is overwritten to 200 on any successful parse, even when the
                    // request itself was not a success. Callers rely on 200 or -1 here rather than
                    // on the original HTTP code.
                    result.setStatusCode(200);
                    result.setObject(hotSearchCourses);
                } catch (Exception e) {
                    // Any failure, including a null object or a schema mismatch, is reported as
                    // status -1 with the raw object left in place.
                    result.setStatusCode(-1);
                    e.printStackTrace();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                final NetResult netResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }


    /** 问卷详情 调查 */
    public void requestForVoteDetail(String voteId ,final IFeedBack iFeedBack) {
        VoteDetailRequest request = new VoteDetailRequest(voteId);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                final NetResult netResult = result;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 提交问卷 投票 */
    public void requestForSaveVote(String voteId, String others, List<String> choices, final IFeedBack iFeedBack) {
        SaveVoteRequest request = new SaveVoteRequest(voteId, others, choices);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                final NetResult netResult = result;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 部门 经理 学习统计 */
    public void requestForDeptReport(String type, String year, final IFeedBack iFeedBack) {
        GetDeptReportRequest request = new GetDeptReportRequest(type, year);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                JSONObject jsonObject;
                try {
                    // This follows the same string round-trip and 200/-1 status rewrite as the
                    // hot-search handler.
                    jsonObject = new JSONObject(result.getObject().toString());
                    com.orhanobut.logger.Logger.json(result.getObject().toString());
                    DeptReportPage reportPage = JSON.parseObject(jsonObject.toString(), DeptReportPage.class);
                    result.setStatusCode(200);
                    result.setObject(reportPage);
                } catch (Exception e) {
                    result.setStatusCode(-1);
                    e.printStackTrace();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                final NetResult netResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 查询 微信订单是否支付 */
    public void requestForQueryWXOrder(String orderId, final IFeedBack feedBack) {
        QueryWXOrderRequest request = new QueryWXOrderRequest(orderId);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Parse failures, including a null or non-JSONObject body, become status -1. The
                // original status is always replaced, so an error response whose body still parses
                // is reported as 200.
                try {
                    JSONObject object = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(object.toString(), QueryWXOrderModel.class));
                    netResult.setStatusCode(200);
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(-1);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 成绩结果详情 */
    public void requestForExamRecordDetail(String recordId, final IFeedBack feedBack) {
        RecordDetailRequest request = new RecordDetailRequest(recordId);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The server error path is checked first. Only a non-error, successful result is
                // parsed into ExamResult.
                if (netResult.getStatusCode() == -1){
                    try {
                        JSONArray errors = ((JSONObject) netResult.getObject()).getJSONArray("msgs");
                        if (errors.length()>0){
                            netResult.setErrorMessage(errors.getJSONObject(0).getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (netResult.isSuccess()){
                    try {
                        ExamResult model = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), ExamResult.class);
                        // The exam-level showKpoint flag is copied onto every question, so each
                        // question can render on its own. When the flag is false the questions
                        // keep their own parsed values, and getQues() is not touched, so a null
                        // list is only dereferenced when the flag is true.
                        if(model.isShowKpoint()){
                            for(Question q:model.getQues()){
                                q.setShowKpoint(model.isShowKpoint());
                            }
                        }
                        netResult.setObject(model);
                        // A failed parse becomes status -1 with the raw JSONObject still stored as
                        // the object.
                        netResult.setStatusCode(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                        netResult.setStatusCode(-1);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 消息总数 */
    public void getMsgCount(String type, final IFeedBack feedBack){
        GetMsgCountRequest request = new GetMsgCountRequest(type);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {

            @Override
            public void feedBack(final NetResult netResult) {
                // Only successful results are parsed, and there is no catch. A malformed body
                // throws on the network callback thread, and then feedBack is never called.
                if (netResult.isSuccess()) {
                    netResult.setObject(JSON.parseObject(netResult.getObject().toString(), MessageCount.class));
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 主页 列表数据 */
    public void requestForHome(int pageNumber, final IFeedBack feedBack){
        HomeRequest request = new HomeRequest(pageNumber);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The 200/-1 status rewrite is the same as in the WeChat order query.
                try {
                    JSONObject object = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(object.toString(), HomeModel.class));
                    netResult.setStatusCode(200);
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(-1);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 主页列表item下子group 列表数据 */
    public void requestForHomeListItems(String sId, int pageNumber, final IFeedBack feedBack){
        HomeListRequest request = new HomeListRequest(sId, pageNumber);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // No parsing happens here. The raw response object is forwarded as is, and
                // converting it is up to the caller.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 主页列表item下的二级子group数据 */
    public void requestForHomeSubgroups(String sId, final IFeedBack feedBack){
        HomeTagRequest request = new HomeTagRequest(sId);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 首页 讲师 */
    public void requestForInstructors(int pageNumber, final IFeedBack feedBack) {
        InstructorsRequest request = new InstructorsRequest(pageNumber);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject object = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(object.toString(), InstructorModel.class));
                    netResult.setStatusCode(200);
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(-1);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 主页 宫格项目 详情 */
    public void getHomeTileItemDetail(String eid, final IFeedBack feedBack) {
        HomeTileItemDetailRequest request = new HomeTileItemDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Null results and null bodies are forwarded without change. The empty branch only
                // stops the later branches from dereferencing null. A null netResult still reaches
                // the callback as null.
                if (netResult == null || netResult.getObject() == null){

                }else if (netResult.isSuccess()){
                    // There is no catch here. A body that is not a JSONObject or that fails to
                    // parse throws before the callback is posted.
                    netResult.setObject(JSON.parseObject(((JSONObject)netResult.getObject()).toString(), TopTileItem.class));
                }else if (netResult.getStatusCode() == -1){
                    try {
                        JSONArray errors = ((JSONObject) netResult.getObject()).getJSONArray("msgs");
                        if (errors.length()>0){
                            netResult.setErrorMessage(errors.getJSONObject(0).getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 标签偏好 标签 */
    public void getTags(final IFeedBack feedBack){
        // Flattens a two-level tag tree into one list. Each parent is added first, followed
        // directly by its children, so depth is not kept in the list itself. For example,
        // [A{children:[a1,a2]}, B] becomes A, a1, a2, B.
        GetTagsRequest request = new GetTagsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONArray arr = (JSONArray) netResult.getObject();
                    // A null body leaves the status and object untouched, so the caller receives
                    // the original result. A body that is not a JSONArray throws
                    // ClassCastException and becomes status -1.
                    if (arr != null){
                        List<UserTag> list = new ArrayList<UserTag>();
                        for (int i=0;i<arr.length();i++){
                            JSONObject object = (JSONObject) arr.get(i);
                            // The same parent JSON is parsed for the parent entry, including its
                            // "children" field. The children are also added separately as their
                            // own entries.
                            if (object != null){
                                list.add(JSON.parseObject(object.toString(), UserTag.class));
                                if (object.has("children")){
                                    JSONArray array = object.getJSONArray("children");
                                    if (array != null && array.length()>0){
                                        for (int j=0;j<array.length();j++){
                                            JSONObject obj = (JSONObject) array.get(j);
                                            if (obj != null){
                                                list.add(JSON.parseObject(obj.toString(), UserTag.class));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        netResult.setObject(list);
                        netResult.setStatusCode(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(-1);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 保存标签 */
    public void saveTags(String tags, final IFeedBack feedBack) {
        // Like the other save calls, this forwards the raw response on the main thread without
        // interpreting it.
        SaveTagsRequest request = new SaveTagsRequest(tags);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**保存 课程标签*/
    public void saveCourseTags(String eid, int openStatus, String keywords, String deptTags, String dept_eid, final IFeedBack feedBack) {
        SaveCourseTagsRequest request = new SaveCourseTagsRequest(eid, openStatus, keywords, deptTags, dept_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 保存 文档 标签 */
    public void saveEdocTags(String eid, String eparent_id, String edocgroup_eid, String dept_eid, final IFeedBack feedBack) {
        SaveEdocTagsRequest request = new SaveEdocTagsRequest(eid, eparent_id, edocgroup_eid, dept_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {

            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }
}
