package com.norlevik.hdms.app.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.db.BasicCustomerServiceTypeDaoImpl;
import com.norlevik.hdms.app.model.BasicCustomerService;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.CPaperV_4;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Service;
import com.norlevik.hdms.app.model.cycleeva.CycleEva;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.eva.EvaResult;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.exam.ExamResult;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.network.request.broadcast.GetBroadCastDetailRequest;
import com.norlevik.hdms.app.network.request.customerservice.CreateCustomerServiceRequest;
import com.norlevik.hdms.app.network.request.customerservice.GetBasicCustomerServiceRequest;
import com.norlevik.hdms.app.network.request.customerservice.GetCustomerServiceDetailRequest;
import com.norlevik.hdms.app.network.request.customerservice.GetServiceListRequest;
import com.norlevik.hdms.app.network.request.customerservice.ScoreCustomerServiceRequest;
import com.norlevik.hdms.app.network.request.cycleeva.AnswerCycleEvaRequest;
import com.norlevik.hdms.app.network.request.cycleeva.GetCycleevaDetailRequest;
import com.norlevik.hdms.app.network.request.cycleeva.SubmitCycleEvaRequest;
import com.norlevik.hdms.app.network.request.discuss.CreateDiscussRequest;
import com.norlevik.hdms.app.network.request.discuss.DiscussCareRequest;
import com.norlevik.hdms.app.network.request.eva.NoticeEvaRequest;
import com.norlevik.hdms.app.network.request.eva.SubmitEvaRequest;
import com.norlevik.hdms.app.network.request.eva.SumEvaRequest;
import com.norlevik.hdms.app.network.request.exam.AnswerExamRequest;
import com.norlevik.hdms.app.network.request.exam.ExamPaperRequest;
import com.norlevik.hdms.app.network.request.exam.MakeupExamRequest;
import com.norlevik.hdms.app.network.request.exam.NoticeExamRequest;
import com.norlevik.hdms.app.network.request.exam.StartExamLimitRequest;
import com.norlevik.hdms.app.network.request.exam.SubmitExamRequest;
import com.norlevik.hdms.app.network.request.exam.SubmitExamRequestV_4;
import com.norlevik.hdms.app.network.request.store.GetStoreCourseCommentListRequest;
import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network API: request methods for exams, evaluations, customer service,
 * discussions and store comments. Each method sends a request and posts the
 * processed result back to the main thread.
 */
public class ApiManager {

    //----------------------------------------- 考试相关 -----------------------------------------

    public void getExamPaper(final String token, final String api_server, final IFeedBack feedBack) {
        ExamPaperRequest examPaperRequest = new ExamPaperRequest(token, api_server);
        examPaperRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // When the request itself failed, the result is passed on unchanged, with no
                // parsing and no status rewrite.
                if(netResult.isSuccess()) {
                    try {
                        JSONObject result = (JSONObject)netResult.getObject();
                        JSONObject ret = result.getJSONObject("ret");
                        JSONArray questions = ret.getJSONArray("ques");
                        // The loop mutates the question objects in place; a missing "ret" or
                        // "ques" key makes getJSONObject or getJSONArray throw, which lands in the
                        // catch and marks the result -1.
                        if (questions != null) {
                            // copy each question's des into des1
                            for(int tmp=0;tmp < questions.length();tmp++) {
                                JSONObject question = (JSONObject) questions.get(tmp);
                                // Only questions that have a "des" key get a "des1"; questions
                                // without one are left as they are.
                                if (question != null && question.has("des") && question.getString("des") != null) {
                                    question.put("des1", question.getString("des"));
                                }
                            }
                        }
                        // Parses the whole response, not just "ret", into CPaperV_4; the des1
                        // copies made above are written into the same JSONObject, so they only
                        // reach the model because this parse runs after the loop.
                        netResult.setObject(JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaperV_4.class));
                        // A successful parse forces the status to 200; if any step above throws,
                        // the catch sets -1 instead, so a response that came back successful but
                        // could not be parsed is reported as a failure.
                        netResult.setStatusCode(200);
                    }catch (Exception e) {
                        netResult.setStatusCode(-1);
                        e.printStackTrace();
                    }
                }
                // Every method ends by posting to the main looper, so the caller's feedBack always
                // runs on the UI thread whatever thread delivered the response.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }
    public void getStartExamLimit(final String token, final String api_server, final IFeedBack feedBack) {
        StartExamLimitRequest startExamLimitRequest = new StartExamLimitRequest(token, api_server);
        startExamLimitRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject result = (JSONObject) netResult.getObject();
                    // The outcome is decided by the "code" field in the body rather than by
                    // netResult.isSuccess(); any code other than 200 passes the server's "msg" on
                    // as the error message.
                    if (result.getInt("code") == 200) {
                        netResult.setStatusCode(200);
                    } else {
                        netResult.setErrorMessage(result.getString("msg"));
                        netResult.setStatusCode(-1);
                    }
                }catch (Exception e) {
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void submitExam(final String token, final String api_server, final IFeedBack feedBack) {
        SubmitExamRequestV_4 submitExamRequestV_4 = new SubmitExamRequestV_4(token, api_server);
        submitExamRequestV_4.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject result = (JSONObject) netResult.getObject();
                    // Same code/msg check as getStartExamLimit: 200 means success, and anything
                    // else carries the server's "msg".
                    if (result.getInt("code") == 200) {
                        netResult.setStatusCode(200);
                    } else {
                        netResult.setErrorMessage(result.getString("msg"));
                        netResult.setStatusCode(-1);
                    }
                }catch (Exception e) {
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void answerExam(final String token, final String api_server, HashMap answer,
                           final IFeedBack feedBack){
        AnswerExamRequest answerExamRequest = new AnswerExamRequest(token, api_server, answer);
        // This is the only handler built with the extra boolean flag; the result check below
        // matches the other code/msg endpoints.
        answerExamRequest.doRequest(new CoboJsonHttpResponseHandler(true, new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject result = (JSONObject) netResult.getObject();
                    if (result.getInt("code") == 200) {
                        netResult.setStatusCode(200);
                    } else {
                        netResult.setErrorMessage(result.getString("msg"));
                        netResult.setStatusCode(-1);
                    }
                }catch (Exception e) {
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void makeupSubmitExam(String eid, HashMap postMap,
                                 final IFeedBack feedBack) {
        MakeupExamRequest makeupExamRequest = new MakeupExamRequest(eid, postMap);
        makeupExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // No processing happens here; the caller gets the raw NetResult exactly as the
                // handler produced it.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }
    /**
     * This overload uses an eid and a submit path; it is distinct from the token-based submitExam
     * above.
     */
    public void submitExam(String eid, Map<String, String> postMap, String submitPath, final IFeedBack feedBack) {
        SubmitExamRequest submitExamRequest = new SubmitExamRequest(eid, postMap, submitPath);
        submitExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Status 1 is mapped to 200 even if the ExamResult parse fails; in that case the
                // object stays the raw JSONObject, so callers must check the type before casting.
                if(netResult.getStatusCode() == 1) {
                    try {
                        ExamResult examResult  = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), ExamResult.class);
                        netResult.setObject(examResult);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(200);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 在线评课相关 -----------------------------------------
    public void submitEva(String eid, Map<String, String> postMap, final IFeedBack feedBack){
        SubmitEvaRequest submitEvaRequest = new SubmitEvaRequest(eid, postMap);
        submitEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // On status 1 the object is replaced by the server's "msg" string, which may be
                // null if "msg" is absent, and the status becomes 200.
                if(netResult.getStatusCode() == 1) {
                    String succMsg = null;
                    try {
                        succMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(200);
                    netResult.setObject(succMsg);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getBroadCastDetail(String eid, final IFeedBack feedBack) {
        GetBroadCastDetailRequest getBroadCastDetailRequest = new GetBroadCastDetailRequest(eid);
        getBroadCastDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Status -1 takes the error text from the first entry of the "msgs" array; if that
                // is missing, the error message is set to null.
                if(netResult.getStatusCode() == -1) {
                    String failMsg = null;
                    try {
                        failMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(failMsg);
                } else {
                    // Any status other than -1 is treated as data; a failed BroadCast parse turns
                    // the result into -1.
                    try {
                        BroadCast broadCast = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), BroadCast.class);
                        netResult.setObject(broadCast);
                    }catch (Exception e){
                        netResult.setStatusCode(-1);
                        e.printStackTrace();
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 客服相关 -----------------------------------------
    public void getServiceList(int page, final IFeedBack feedBack) {
        GetServiceListRequest getServiceListRequest = new GetServiceListRequest(page);
        getServiceListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Success is expected to carry a JSONArray; a parse failure here is not caught and
                // will throw on the callback thread.
                if (netResult.isSuccess()) {
                    netResult.setObject(JSON.parseArray(((JSONArray) netResult.getObject()).toString(), Service.class));
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getBasicCustomerService(final IFeedBack feedBack) {
        GetBasicCustomerServiceRequest getBasicCustomerServiceRequest = new GetBasicCustomerServiceRequest();
        getBasicCustomerServiceRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // This parse is not wrapped in a try, so malformed JSON throws before the post
                    // and the caller is never called back.
                    BasicCustomerService service = JSON.parseObject(((JSONObject) netResult.getObject()).toString(),
                            BasicCustomerService.class);
                    // keep the local service types in sync with the server
                    BasicCustomerServiceTypeDaoImpl.getInstance().sync(service.getTypes());
                    netResult.setObject(service);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void createCustomerService(long id, String des, List<String> list, final IFeedBack feedBack) {
        CreateCustomerServiceRequest createCustomerServiceRequest = new CreateCustomerServiceRequest(id, des, list);
        createCustomerServiceRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getServiceDetail(String eid, final IFeedBack feedBack) {
        GetCustomerServiceDetailRequest getCustomerServiceDetailRequest = new GetCustomerServiceDetailRequest(eid);
        getCustomerServiceDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // If the "service" key is missing, the object is set to null while the result
                // still reports success.
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    Service service = null;
                    try {
                        service = JSON.parseObject(jsonObject.getJSONObject("service").toString(), Service.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    netResult.setObject(service);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void scoreCustomer(String eid, int rateOnQuality, int rateOnTime, int rateOnAtt, final IFeedBack feedBack) {
        ScoreCustomerServiceRequest scoreCustomerServiceRequest =
                new ScoreCustomerServiceRequest(eid, rateOnQuality, rateOnTime, rateOnAtt);
        scoreCustomerServiceRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 贴吧相关 -----------------------------------------
    public void replyDiscuss(long forumId, long threadId, long msgId, String subject, String body, List<String> files,
                             final IFeedBack feedBack) {
        CreateDiscussRequest createDiscussRequest = new CreateDiscussRequest(files, forumId, threadId, msgId, subject, body);
        createDiscussRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // Without a "forum" key the raw JSONObject is left as the object; if the parse
                    // fails, the object becomes null.
                    if (!jsonObject.isNull("forum")) {
                        Discuss discuss = null;
                        try {
                            discuss = JSON.parseObject(jsonObject.getJSONObject("forum").toString(), Discuss.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        netResult.setObject(discuss);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void careDiscuss(boolean isCare, long threadId, final IFeedBack feedBack) {

        DiscussCareRequest discussCareRequest = new DiscussCareRequest(isCare, threadId);
        discussCareRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 通知单接口 -----------------------------------------

    public void noticeExam(String id, String path, final IFeedBack feedBack) {
        NoticeExamRequest noticeExamRequest = new NoticeExamRequest(id, path);
        noticeExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The failure path is the same as getBroadCastDetail, except that the default
                // message is "" instead of null.
                if (netResult.getStatusCode() == -1) {
                    String failMsg = "";
                    try {
                        failMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(failMsg);
                } else {
                    try {
                        // The first "msgs" entry is read on the success path too, so a notice can
                        // succeed and still carry a server message; if no "msgs" entry exists, the
                        // message is "".
                        String errorMsg = "";
                        try {
                            errorMsg = ((JSONObject) netResult.getObject()).getJSONArray(
                                    "msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errorMsg);
                        // Builds a JSONObject from the text and discards it; if the object's text
                        // is not valid JSON, this throws and the catch reports -1.
                        new JSONObject(netResult.getObject().toString());
                        Logger.json(netResult.getObject().toString());
                        Exam exam = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Exam.class);
                        // If the parse yields null, the status and object are left as they
                        // arrived.
                        if (exam != null) {
                            // status -20: the exam has not started yet
                            if (exam.getStatus() == -20) {
                                netResult.setStatusCode(-20);
                            } else {
                                netResult.setStatusCode(200);
                            }
                            netResult.setObject(exam);
                        }
                    } catch (Exception e) {
                        netResult.setStatusCode(-1);
                        e.printStackTrace();
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }


    //----------------------------------------- 历次评课相关 -----------------------------------------
    public void getCycleEvaDetail(String eid, final IFeedBack feedBack) {
        GetCycleevaDetailRequest getCycleevaDetailRequest = new GetCycleevaDetailRequest(eid);
        getCycleevaDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The parse runs whatever the status, so on failure the catch keeps the original
                // object and status unchanged.
                try {
                    CycleEva cycleEva = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CycleEva.class);
                    netResult.setObject(cycleEva);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getCycleEvaPaperDetail(String eid, final IFeedBack feedBack) {
        AnswerCycleEvaRequest answerCycleEvaRequest = new AnswerCycleEvaRequest(eid);
        answerCycleEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The parse is not caught; bad JSON on a success response throws on the callback
                // thread.
                if (netResult.isSuccess()) {
                    CPaper paper = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaper.class);
                    netResult.setObject(paper);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void submitCycleEva(String path, Map<String, String> postMap, final IFeedBack feedBack) {
        SubmitCycleEvaRequest submitCycleEvaRequest = new SubmitCycleEvaRequest(path, postMap);
        submitCycleEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Same as submitEva: status 1 becomes 200, and the object is the server's "msg" or
                // null.
                if (netResult.getStatusCode() == 1) {
                    String succMsg = null;
                    try {
                        succMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(200);
                    netResult.setObject(succMsg);
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 在线评课相关 -----------------------------------------

    public void noticeEva(String eid, final IFeedBack feedBack) {
        NoticeEvaRequest noticeEvaRequest = new NoticeEvaRequest(eid);
        noticeEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The parse runs without a status check; if it fails, the original object is kept.
                try {
                    Eva eva  = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), Eva.class);
                    netResult.setObject(eva);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void sumEva(String path, final IFeedBack feedBack) {
        SumEvaRequest sumEvaRequest = new SumEvaRequest(path);
        sumEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    try {
                        JSONObject result = (JSONObject)netResult.getObject();
                        // Here the question list sits at the top level under "questions", unlike
                        // "ret.ques" for exam papers; the des/des1 copy is otherwise the same.
                        JSONArray questions = result.getJSONArray("questions");
                        if (questions != null) {
                            // copy each question's des into des1
                            for(int tmp=0;tmp < questions.length();tmp++) {
                                JSONObject question = (JSONObject) questions.get(tmp);
                                if (question != null && question.has("des") && question.getString("des") != null) {
                                    question.put("des1", question.getString("des"));
                                }
                            }
                        }
                        netResult.setObject(JSON.parseObject(((JSONObject)netResult.getObject()).toString(), EvaResult.class));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 课程点评 -----------------------------------------
    public void getStoreCrouseComment(String eid, int page, final IFeedBack feedBack) {
        GetStoreCourseCommentListRequest getStoreCommentRequest = new GetStoreCourseCommentListRequest(eid, page);
        getStoreCommentRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Callers always receive a map with "results" (a list) and "size" (an int), even
                // on failure, where they are an empty list and 0.
                Map result = new HashMap();
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    JSONArray jsonArray = null;
                    int size = 0;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                        // If "results" is read but "size" is missing, the comments are still
                        // returned, with size left at 0.
                        size = jsonObject.getInt("size");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<StoreCourseComment> storeComments = new ArrayList<>();
                    if (jsonArray != null) {
                        storeComments = JSON.parseArray(jsonArray.toString(), StoreCourseComment.class);
                    }
                    result.put("results", storeComments);
                    result.put("size", size);
                } else {
                    result.put("results", new ArrayList<StoreCourseComment>());
                    result.put("size", 0);
                }
                netResult.setObject(result);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }
}
