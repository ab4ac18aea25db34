package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.ui.main.approve.model.Dept;
import com.norlevik.hdms.app.ui.main.approve.request.GetDeptRootsRequest;
import com.norlevik.hdms.app.ui.main.discuss.model.AdvancedSearch;
import com.norlevik.hdms.app.ui.main.discuss.model.CreatorSummary;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.main.discuss.model.LimitedUser;
import com.norlevik.hdms.app.ui.main.discuss.request.DiscussDeleteInfoRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.DiscussSearchRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.GetDiscussAnswersRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.GetLimitedUsersRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.LimitUserRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SaveAnswerRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SaveCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SaveThreadRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetAnswerNoCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetAnswerRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadEliteRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadForumRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadNoCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadSubjectRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadTopedRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadTypeRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ToLimitUserRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ViewCommentRequest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps each discussion and department request so the caller's IFeedBack always runs on the main
 * thread, on success and failure alike, with the NetResult whose object has been replaced by
 * parsed models where the response carried them.
 */
public class ApiManager {
    public void getLimitUsers(int pn, int ps, final IFeedBack feedBack) {
        GetLimitedUsersRequest request = new GetLimitedUsersRequest(pn, ps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The cast assumes a successful response body is a JSON object. A missing
                    // "data" key leaves the raw JSONObject in the result, so callers must check
                    // the object's type before casting it to a list.
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            // The org.json array is turned back into text so fastjson can bind it
                            // to LimitedUser; the variable name does not match the model it holds.
                            List<LimitedUser> budgetPoolList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), LimitedUser.class);
                            netResult.setObject(budgetPoolList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == -1) {
                        // Starts as null so that a body without "msgs" still yields a defined,
                        // empty error message instead of leaving a stale one.
                        String errMsg = null;
                        try {
                            // A status code of -1 is read as a server-side error whose body holds
                            // a "msgs" array; only the first entry's "msg" becomes the error
                            // message. If that shape is missing, the JSONException is swallowed
                            // and the error message is set to null.
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                // The handler that runs this callback may not be on the main thread, so the result
                // is posted to the main looper; callers can touch views from feedBack without
                // switching threads themselves.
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

    public void limitUser(String userId, String reason, boolean noPost, final IFeedBack feedBack) {
        LimitUserRequest request = new LimitUserRequest(userId, reason, noPost);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // Handled the same way as getLimitUsers: when the reply carries "data" it is
                    // bound to a LimitedUser list, and otherwise the raw JSONObject is passed on.
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            List<LimitedUser> budgetPoolList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), LimitedUser.class);
                            netResult.setObject(budgetPoolList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == -1) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void toLimitUser(String sepid, final IFeedBack feedBack) {
        ToLimitUserRequest request = new ToLimitUserRequest(sepid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // No try block surrounds this parse, so a body that fastjson cannot bind
                    // throws out of the callback and feedBack is never posted. Here the whole body
                    // maps to one CreatorSummary, not a "data" array.
                    CreatorSummary budgetPoolList = JSON.parseObject(jsonObject.toString(), CreatorSummary.class);
                    netResult.setObject(budgetPoolList);
                } else {
                    //error
                    if (netResult.getStatusCode() == -1) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void getDiscussAnswers(String threadId, String action, int pn, int ps, String orderBy, boolean asc, final IFeedBack feedBack) {
        GetDiscussAnswersRequest request = new GetDiscussAnswersRequest(threadId, action, pn, ps, orderBy, asc);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {

            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            List<DiscussAnswer> discussAnswers = JSON.parseArray(jsonObject.getJSONArray("data").toString(), DiscussAnswer.class);
                            // The server sends the total answer count once at the top level; it is
                            // copied onto every answer so each list item can show it. For example,
                            // if "data" holds 10 answers and "size" is 37, all 10 carry 37.
                            if (jsonObject.has("size")) {
                                int size = jsonObject.getInt("size");
                                // A JSON "data" value of null makes parseArray return null, so the
                                // loop is guarded and null is still set as the result object.
                                if(discussAnswers!=null){
                                    for (DiscussAnswer answer: discussAnswers){
                                        answer.setAnswerSize(size);
                                    }
                                }
                            }
                            netResult.setObject(discussAnswers);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == -1) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void viewComment(String discussId, final IFeedBack feedBack) {
        ViewCommentRequest request = new ViewCommentRequest(discussId);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // As in toLimitUser, a failed bind here is not caught, so feedBack would not
                    // be called.
                    ThreadMessage threadMessage = JSON.parseObject(jsonObject.toString(), ThreadMessage.class);
                    netResult.setObject(threadMessage);
                } else {
                    //error
                    if (netResult.getStatusCode() == -1) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void discussDeleteInfo(String eid, String action, final IFeedBack feedBack) {
        DiscussDeleteInfoRequest request = new DiscussDeleteInfoRequest(eid, action);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    /**
     * The type parameter is final because the anonymous callback reads it later to choose the
     * model class.
     */
    public void discussSearch(final int type, boolean isBudget,AdvancedSearch advancedSearch, int pn, int ps, final IFeedBack feedBack) {
        DiscussSearchRequest request = new DiscussSearchRequest(type, isBudget,advancedSearch, pn, ps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The search type decides the model class. Type 1 maps to Discuss, 2
                            // to ThreadMessage and 3 to DiscussAnswer; any other value leaves the
                            // raw JSONObject as the result object.
                            if (type == 1) {
                                List<Discuss> discussAnswers = JSON.parseArray(jsonArray.toString(), Discuss.class);
                                netResult.setObject(discussAnswers);
                            } else if (type == 2) {
                                List<ThreadMessage> discussAnswers = JSON.parseArray(jsonArray.toString(), ThreadMessage.class);
                                netResult.setObject(discussAnswers);
                            } else if (type == 3) {
                                List<DiscussAnswer> discussAnswers = JSON.parseArray(jsonArray.toString(), DiscussAnswer.class);
                                netResult.setObject(discussAnswers);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == -1) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void saveComment(String eid, int type, String eparent_id, String param, String body, List<String> uploadRscFiles, final IFeedBack feedBack) {
        SaveCommentRequest request = new SaveCommentRequest(eid, type, eparent_id, param, body, uploadRscFiles);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void saveAnswer(String eid, boolean correct, boolean professional, String body, String eparent_id, List<String> uploadRscFiles, final IFeedBack feedBack) {
        SaveAnswerRequest request = new SaveAnswerRequest(eid, correct, professional, body, eparent_id, uploadRscFiles);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setAnswerNoComment(String sepid, String threadId, boolean noComment, final IFeedBack feedBack) {
        SetAnswerNoCommentRequest request = new SetAnswerNoCommentRequest(sepid, threadId, noComment);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    /**
     * The flags and the file list are passed straight into SaveThreadRequest; their meaning and
     * encoding belong to that request class.
     */
    public void saveThread(String eid, String subject, String body, int type, boolean release, boolean attVisible, String eparent_id, List<String> uploadRscFiles, boolean nocomment, boolean elite, boolean excellent, final IFeedBack feedBack) {
        SaveThreadRequest request = new SaveThreadRequest(eid, subject, body, type, release, attVisible, eparent_id, uploadRscFiles, nocomment, elite, excellent);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setThreadType(String sepid, String threadId, int type, final IFeedBack feedBack) {
        SetThreadTypeRequest request = new SetThreadTypeRequest(sepid, threadId, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setThreadNoComment(String sepid, String id, boolean noComment, final IFeedBack feedBack) {
        SetThreadNoCommentRequest request = new SetThreadNoCommentRequest(sepid, id, noComment);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setThreadElite(String sepid, String id, boolean elite, final IFeedBack feedBack) {
        SetThreadEliteRequest request = new SetThreadEliteRequest(sepid, id, elite);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setThreadSubject(String sepid, String id, String subject, final IFeedBack feedBack) {
        SetThreadSubjectRequest request = new SetThreadSubjectRequest(sepid, id, subject);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setThreadToped(String sepid, String id, boolean top, final IFeedBack feedBack) {
        SetThreadTopedRequest request = new SetThreadTopedRequest(sepid, id, top);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setThreadForum(String sepid, String id, final IFeedBack feedBack) {
        SetThreadForumRequest request = new SetThreadForumRequest(sepid, id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    public void setAnswer(String sepid, boolean elite, int type, final IFeedBack feedBack) {
        SetAnswerRequest request = new SetAnswerRequest(sepid, elite, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == -1) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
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
        }));
    }

    /**
     * Takes no paging or filter arguments and asks for the top-level departments in a single call.
     */
    public void getDeptRoots(final IFeedBack feedBack) {
        GetDeptRootsRequest request = new GetDeptRootsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // Unlike the other calls, a successful department-roots reply is expected to
                    // be a JSON array. A different body type would throw ClassCastException here,
                    // and feedBack would not run.
                    JSONArray jsonArray = (JSONArray) netResult.getObject();
                    List<Dept> depts = new ArrayList<>();
                    // A null body becomes an empty list, so callers on success always get a List
                    // of Dept, never null.
                    netResult.setObject(jsonArray!=null ? JSON.parseArray(jsonArray.toString(), Dept.class) : depts);
                } else {
                    //error
                    if (netResult.getStatusCode() == -1) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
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
        }));
    }
}
