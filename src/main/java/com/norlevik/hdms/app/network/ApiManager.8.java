package com.norlevik.hdms.app.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.model.UpdateVersion;
import com.norlevik.hdms.app.network.request.GetVersionUpdateRequest;
import com.norlevik.hdms.app.network.request.discuss.GetForumSummaryRequest;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRules;
import com.norlevik.hdms.app.ui.main.course.request.GetEasyCourseRulesRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.model.SuggCourse;
import com.norlevik.hdms.app.ui.main.coursepackage.request.AgreeCourseSuggRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.RefuseCourseSuggRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.ViewCourseSuggRequest;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.main.discuss.model.ForumSummary;
import com.norlevik.hdms.app.ui.main.discuss.request.DiscussSetFlagRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ListCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ViewThreadAnswerRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ViewThreadRequest;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataRules;
import com.norlevik.hdms.app.ui.main.edoc.request.GetEDataRulesRequest;
import com.norlevik.hdms.app.ui.main.live.model.LiveStudents;
import com.norlevik.hdms.app.ui.main.live.request.GetLiveplanEnrollsRequest;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCourses;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCoursesDetail;
import com.norlevik.hdms.app.ui.main.poscourses.request.GetPosCoursesDetailRequest;
import com.norlevik.hdms.app.ui.main.poscourses.request.GetPosCoursesRequest;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoDetail;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPerson;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetDetail;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSets;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSummary;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoDetailRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoPersonRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoSetDetailRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoSetsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoSummaryRequest;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Network calls that fetch and update course, department, live, version and
 * discussion data. Each method sends one request and routes the parsed result,
 * or the error message, to the supplied callback on the main thread.
 */
public class ApiManager {

    // 获取岗位精品课程列表
    public void getPosCoursesSummary(final IFeedBack feedBack) {
        GetPosCoursesRequest request = new GetPosCoursesRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // The JSONObject is converted back to text so fastjson can bind it to
                    // PosCourses. This parse is not inside a try, so an exception thrown here
                    // leaves the method before the post below.
                    PosCourses object = JSON.parseObject(((JSONObject)result.getObject()).toString(), PosCourses.class);
                    // On success the raw JSON object is replaced by the typed model. Callers can
                    // cast getObject() to PosCourses only when isSuccess() is true.
                    result.setObject(object);
                } else {
                    // Only status code -1 carries a server message to extract. Every other failure
                    // reaches the callback with whatever status and message the response handler
                    // already set.
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            // The message is taken from the first element of the "msgs" array
                            // only. Any later messages are ignored.
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            // If "msgs" is missing, empty or has no "msg" field, msg stays null.
                            // The setErrorMessage call below then stores null, which overwrites
                            // any message set earlier.
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                // A Handler bound to the main looper is created for each response. The posted
                // Runnable then calls the caller's feedBack on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取岗位精品课程详情页
    public void getPosCoursesDetail(String eid, int type, int status, final IFeedBack feedBack) {
        GetPosCoursesDetailRequest request = new GetPosCoursesDetailRequest(eid, type, status);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a PosCoursesDetail. A -1 failure gets
                    // its message from the first "msgs" entry.
                    PosCoursesDetail object = JSON.parseObject(((JSONObject)result.getObject()).toString(), PosCoursesDetail.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获得部门简介的概览信息
    public void getDeptInfoSummary(String eid, String year, final IFeedBack feedBack) {
        GetDeptInfoSummaryRequest request = new GetDeptInfoSummaryRequest(eid, year);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoSummary. The year argument is
                    // only passed through to the request.
                    DeptInfoSummary object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoSummary.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获得部门信息详情数据
    public void getDeptInfoDetail(String eid, final IFeedBack feedBack) {
        GetDeptInfoDetailRequest request = new GetDeptInfoDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoDetail. Other failures keep
                    // the handler's own message.
                    DeptInfoDetail object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoDetail.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取部门人员数据
    public void getDeptInfoPerson(String eid, String year, final IFeedBack feedBack) {
        GetDeptInfoPersonRequest request = new GetDeptInfoPersonRequest(eid, year);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoPerson, built for the given
                    // eid and year.
                    DeptInfoPerson object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoPerson.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * This fetches the department sets for eid. Success yields a DeptInfoSets, and a -1 failure
     * takes its message from "msgs".
     */
    public void getDeptInfoSets(String eid, final IFeedBack feedBack) {
        GetDeptInfoSetsRequest request = new GetDeptInfoSetsRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    DeptInfoSets object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoSets.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获得专题详情数据
    public void getDeptInfoSetDetail(String eid, final IFeedBack feedBack) {
        GetDeptInfoSetDetailRequest request = new GetDeptInfoSetDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoSetDetail.
                    DeptInfoSetDetail object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoSetDetail.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取公开课报名学员数据
    public void getLiveplanEnrolls(String eid, int page, int rows, final IFeedBack feedBack) {
        // Page and rows are passed to the request as given. No range check happens here, so the
        // server's response decides what an out-of-range page returns.
        GetLiveplanEnrollsRequest request = new GetLiveplanEnrollsRequest(eid, page, rows);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a LiveStudents for the requested page.
                    LiveStudents object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            LiveStudents.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取更新信息
    public void getVersionUpdate(final IFeedBack feedBack) {
        GetVersionUpdateRequest request = new GetVersionUpdateRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Version checks have no else branch. A failed check is delivered with the status
                // and message left exactly as the response handler set them, with no "msgs"
                // lookup.
                if (result.isSuccess()) {
                    // On success the result carries an UpdateVersion. On failure it still carries
                    // whatever object the response handler stored.
                    UpdateVersion object = JSON.parseObject(((JSONObject)result.getObject()).toString(), UpdateVersion.class);
                    result.setObject(object);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取轻课程字段必填不可显示规则
    public void getEasyCourseRules(final IFeedBack feedBack) {
        GetEasyCourseRulesRequest request = new GetEasyCourseRulesRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes an EasyCourseRules. A -1 failure
                    // message comes from the first "msgs" entry.
                    EasyCourseRules object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            EasyCourseRules.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取一般上传的文档字段必填不可显示
    public void getEDataRules(final IFeedBack feedBack) {
        GetEDataRulesRequest request = new GetEDataRulesRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes an EDataRules.
                    EDataRules object = JSON.parseObject(((JSONObject)result.getObject()).toString(), EDataRules.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 查看课件推荐记录
    public void viewCourseSugg(String history_id, final IFeedBack feedBack) {
        ViewCourseSuggRequest request = new ViewCourseSuggRequest(history_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // Parsing is guarded here. If the body cannot be bound to SuggCourse, the
                    // result keeps the raw JSONObject and the callback still runs with isSuccess()
                    // true.
                    try {
                        SuggCourse object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                SuggCourse.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 接受课件推荐
    public void agreeCourseSugg(final String history_id, final IFeedBack feedBack) {
        AgreeCourseSuggRequest request = new AgreeCourseSuggRequest(history_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Accepting a suggestion parses no model on success. Only a -1 failure has its
                // message rewritten from the first "msgs" entry.
                if (result.getStatusCode() == -1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                .getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 拒绝课件推荐
    public void refuseCourseSugg(final String history_id, final IFeedBack feedBack) {
        RefuseCourseSuggRequest request = new RefuseCourseSuggRequest(history_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Refusing works like accepting: the success body is passed on untouched, and only
                // a -1 failure gets its message from "msgs".
                if (result.getStatusCode() == -1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                .getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取论坛概览
    public void getForumSummary(final IFeedBack feedBack) {
        GetForumSummaryRequest request = new GetForumSummaryRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // If binding to ForumSummary throws, the exception is swallowed. The callback
                    // then gets a successful result whose object is still the JSONObject.
                    try {
                        ForumSummary object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                ForumSummary.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 查看问题
    public void viewThread(String eid, final IFeedBack feedBack) {
        ViewThreadRequest request = new ViewThreadRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // If binding to Discuss throws, the result is still marked as success but
                    // holds the raw JSONObject, so callers should check the type with instanceof.
                    try {
                        Discuss object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                Discuss.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 查看问题回答
    public void viewThreadAnswer(String eid, final IFeedBack feedBack) {
        ViewThreadAnswerRequest request = new ViewThreadAnswerRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // If binding to DiscussAnswer fails, the raw JSONObject is left in place and
                    // the callback is still posted.
                    try {
                        DiscussAnswer object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                DiscussAnswer.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void listComment(String eid, String eparent_id, String econtent_type, int page,
                            int pageSize, String orderBy,
                            final IFeedBack feedBack) {
        // This overload sends filter as false. Everything else is passed through unchanged to the
        // full version below.
        listComment(eid, eparent_id, econtent_type, page, pageSize, orderBy, false, feedBack);
    }

    public void listComment(String eid, String eparent_id, String econtent_type, int page,
                            int pageSize, String orderBy, boolean filter,
                            final IFeedBack feedBack) {
        // The request takes orderBy before page and pageSize, which is a different order from this
        // method's parameters. Keep that in mind when adding arguments.
        ListCommentRequest request = new ListCommentRequest(eid, eparent_id, econtent_type,
                orderBy, page, pageSize, filter);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // This cast expects the success payload to be a JSONObject. Every success
                    // branch in this class makes the same assumption before parsing.
                    JSONObject jsonObject = (JSONObject)result.getObject();
                    try {
                        // Without a "data" key the result object is left as the raw JSONObject, so
                        // callers must check the type before casting it to a List of
                        // ThreadMessage.
                        if (jsonObject.has("data")) {
                            List<ThreadMessage> object = JSON.parseArray(jsonObject.getJSONArray("data").toString(),
                                    ThreadMessage.class);
                            // The list-wide "size" value is copied onto every parsed message, so
                            // any single item can report the total. For example, a page of 10
                            // messages with size 37 gives each of the 10 messages a size of 37.
                            if (jsonObject.has("size")) {
                                int size = jsonObject.getInt("size");
                                if (object != null) {
                                    for (ThreadMessage message : object) {
                                        message.setSize(size);
                                    }
                                }
                            }
                            // This runs only after the array parse and the size copy both succeed.
                            // If either throws, the catch below leaves the raw JSONObject in the
                            // result and the callback still fires.
                            result.setObject(object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == -1) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 设置问题或回答的标记
     */
    public void discussSetFlag(String eid, int type, String param, boolean flag,
                               final IFeedBack feedBack) {

        // The type, param and flag values are sent as given, with no check in this method.
        DiscussSetFlagRequest request = new DiscussSetFlagRequest(eid, type, param, flag);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // For this flag update the success path does no parsing, so the callback receives
                // whatever object the response handler stored. Only a failure with status code -1
                // is rewritten: its error message is replaced by the first "msgs" entry, or by
                // null if that entry cannot be read.
                if (result.getStatusCode() == -1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                .getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                }
                // The result is handed over on the main looper so the caller can touch views
                // directly, whichever thread the response handler used for this callback.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }
}
