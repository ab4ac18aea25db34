package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.main.approve.request.CancelApproveRequest;
import com.norlevik.hdms.app.ui.main.course.CancelCourseRosterRequest;
import com.norlevik.hdms.app.ui.main.course.model.CourseApplyModel;
import com.norlevik.hdms.app.ui.main.course.model.CourseMaterial;
import com.norlevik.hdms.app.ui.main.course.model.CourseNodesModel;
import com.norlevik.hdms.app.ui.main.course.model.CoursePassCheckModel;
import com.norlevik.hdms.app.ui.main.course.model.SearchPerson;
import com.norlevik.hdms.app.ui.main.course.request.CreateImageNodesRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteCourseMaterialRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteNodeRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCourseApplyInfoRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCourseMaterialRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCoursePassCheckRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetNodeDetailRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetNodeListRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveCourseMaterialRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveCourseNodeRequest;
import com.norlevik.hdms.app.ui.main.course.request.SavePassCheckRequest;
import com.norlevik.hdms.app.ui.main.course.request.SearchPersonRequest;
import com.norlevik.hdms.app.ui.main.course.request.SubmitApplyInfoRequest;
import com.norlevik.hdms.app.ui.main.courseNote.model.CourseNote;
import com.norlevik.hdms.app.ui.main.courseNote.request.DeleteCourseNoteRequest;
import com.norlevik.hdms.app.ui.main.courseNote.request.ListCourseNoteRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.GetDiscussNotificationBagRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.SubmitEDataApplyInfoRequest;
import com.norlevik.hdms.app.ui.main.task.onlinetask.request.ListCourseCommentRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Thin wrapper around the request classes. Each method sends one request, reshapes the NetResult
 * on success where needed, fills in an error message on failure, and then hands the same NetResult
 * to the caller's IFeedBack. The caller's callback always runs on the main thread, because every
 * handler posts it through a Handler on the main Looper.
 */
public class ApiManager {
    /**
     * discuss
     */
    public void getDiscussNotificationBag(final String param, String lastDate, final IFeedBack feedBack) {
        new GetDiscussNotificationBagRequest(lastDate)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // If "data" is missing, or parsing throws, the result object stays
                                // the raw JSONObject. Callers must therefore not assume a List on
                                // success.
                                if (jsonObject.has("data")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // The param string picks the model type, compared without
                                    // regard to case. "threadBag" yields a List of Discuss and
                                    // "commentBag" a List of ThreadMessage. Any other value leaves
                                    // the raw JSONObject in the result.
                                    if(param.equalsIgnoreCase("threadBag")){
                                        List<Discuss> bags = JSON.parseArray(data.toString(), Discuss.class);
                                        netResult.setObject(bags);
                                    }
                                    else if(param.equalsIgnoreCase("commentBag")){
                                        List<ThreadMessage> bags = JSON.parseArray(data.toString(), ThreadMessage.class);
                                        netResult.setObject(bags);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A status code of -1 is the case where the response body carries the
                            // server's error text. This endpoint puts it at msgs[0].msg. If that
                            // path is absent or not a JSON array or object, the JSONException is
                            // swallowed and the error message is set to null rather than left as
                            // it was.
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        // The result is posted to the main Looper so callers can touch views from
                        // feedBack. Parsing above happens before the post, so the caller sees the
                        // object already replaced by the parsed model.
                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Cancels an approval instance. There is no success parsing, so on success the caller receives
     * the raw response object.
     */
    public void cancelApprove(String bpm_inst_eid, final IFeedBack feedBack) {
        new CancelApproveRequest(bpm_inst_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        // The -1 check runs whether or not the request succeeded, unlike the
                        // methods that test isSuccess first.
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));

    }

    /**
     * Lists course comments for one page. The response object is passed through unparsed. Only the
     * error message is extracted.
     */
    public void listCourseComment(String course_eid, int page, final IFeedBack feedBack) {
        new ListCourseCommentRequest(course_eid, page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Cancels the current user's course roster entry for course_eid.
     */
    public void cancelCourseRoster(String course_eid, final IFeedBack feedBack) {
        new CancelCourseRosterRequest(course_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (!netResult.isSuccess() && netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                // This endpoint reads the error text from a top-level "msg" field,
                                // not from msgs[0].msg as most others here do. Keep the two shapes
                                // distinct when editing. The extra isSuccess check means a -1 code
                                // on a successful result leaves the message untouched.
                                errorMessage = ((JSONObject) netResult.getObject()).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Lists course notes for one page. On success the "results" array becomes a List of
     * CourseNote.
     */
    public void listCoursesNote(int page, final IFeedBack feedBack) {
        new ListCourseNoteRequest(page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // A missing "results" key or a parse failure leaves the raw
                                // JSONObject as the result.
                                if (jsonObject.has("results")) {
                                    JSONArray data = jsonObject.getJSONArray("results");
                                    List<CourseNote> notes = JSON.parseArray(data.toString(), CourseNote.class);
                                    netResult.setObject(notes);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    // The course note endpoints use the flat "msg" error shape,
                                    // the same as cancelCourseRoster.
                                    errorMessage = ((JSONObject) netResult.getObject()).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Deletes one course note by eid. Only the error text is post-processed.
     */
    public void deleteCourseNote(String eid, final IFeedBack feedBack) {
        new DeleteCourseNoteRequest(eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                // Flat "msg" error shape, matching listCoursesNote.
                                errorMessage = ((JSONObject) netResult.getObject()).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Creates image nodes for a course from images_content, which is passed to the request as
     * given.
     */
    public void createImageNodes(String course_eid, String images_content, final IFeedBack feedBack) {
        new CreateImageNodesRequest(course_eid, images_content)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Saves a course node. easynode_eid and upload_eid are forwarded to SaveCourseNodeRequest
     * together with the node.
     */
    public void saveNode(String easynode_eid, CourseNode courseNode, String upload_eid, final IFeedBack feedBack) {
        new SaveCourseNodeRequest(easynode_eid, courseNode, upload_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Fetches one page of nodes. The whole response body is mapped onto CourseNodesModel, not a
     * sub-key.
     */
    public void getNodeList(String course_eid, int page, final IFeedBack feedBack) {
        new GetNodeListRequest(course_eid, page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            // Unlike the other parsing steps, this one sits outside any try block,
                            // so a parse exception escapes this callback before the post to the
                            // main thread.
                            CourseNodesModel nodesModel = JSON.parseObject(((JSONObject) netResult.getObject()).toString(),
                                    CourseNodesModel.class);
                            netResult.setObject(nodesModel);
                        } else {
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Deletes a node by easynode_eid. The response object is passed through as is.
     */
    public void deleteNode(String easynode_eid, final IFeedBack feedBack) {
        new DeleteNodeRequest(easynode_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {

                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Fetches one node. On success the "easynode" object becomes a CourseNode.
     */
    public void getNodeDetail(String easynode_eid, final IFeedBack feedBack) {
        new GetNodeDetailRequest(easynode_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // Without an "easynode" key, or if parsing throws, the caller gets
                                // the raw JSONObject.
                                if (jsonObject.has("easynode")) {
                                    JSONObject easynode = jsonObject.getJSONObject("easynode");
                                    CourseNode node = JSON.parseObject(easynode.toString(), CourseNode.class);
                                    netResult.setObject(node);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Reads the course pass-check settings. The whole response is mapped onto
     * CoursePassCheckModel.
     */
    public void getCoursePassCheck(String course_eid, final IFeedBack feedBack) {
        new GetCoursePassCheckRequest(course_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            try {
                                // If mapping fails, the exception is printed and the raw
                                // JSONObject remains as the result.
                                CoursePassCheckModel checkModel = JSON.parseObject(((JSONObject) netResult.getObject()).toString(),
                                        CoursePassCheckModel.class);
                                netResult.setObject(checkModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Saves pass-check settings for a course form. pass_check is sent as the given string.
     */
    public void savePassCheck(String course_eid, String form_eid, String pass_check, final IFeedBack feedBack) {
        new SavePassCheckRequest(course_eid, form_eid, pass_check)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Searches people for a course by key_value, one page at a time. The "data" array becomes a
     * List of SearchPerson.
     */
    public void searchPerson(String key_value, String course_eid, int page, final IFeedBack feedBack) {
        new SearchPersonRequest(key_value, course_eid, page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // A missing "data" key or a parse error leaves the raw JSONObject
                                // in place.
                                if (jsonObject.has("data")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    List<SearchPerson> courses = JSON.parseArray(data.toString(), SearchPerson.class);
                                    netResult.setObject(courses);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Reads apply information for a course. The whole body is mapped onto CourseApplyModel.
     */
    public void getCourseApplyInfo(String course_eid, final IFeedBack feedBack) {
        new GetCourseApplyInfoRequest(course_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            try {
                                // On a mapping failure, the raw JSONObject is kept as the result.
                                CourseApplyModel applyModel = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CourseApplyModel.class);
                                netResult.setObject(applyModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Submits a course application without a check-in time. Apart from check_in_time, it is the
     * same as the overload below.
     */
    public void submitApplyInfo(String course_eid, String rarule_eid, String apply_reason,
                                String apply_type, String apply_eid_list, String path,
                                final IFeedBack feedBack) {
        new SubmitApplyInfoRequest(course_eid, rarule_eid, apply_reason, apply_type, apply_eid_list, path)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    public void submitApplyInfo(String course_eid, String rarule_eid, String apply_reason,
                                String apply_type, String apply_eid_list, String path,
                                String check_in_time, final IFeedBack feedBack) {
        // Same flow as the shorter overload, with check_in_time forwarded to the request.
        new SubmitApplyInfoRequest(course_eid, rarule_eid, apply_reason, apply_type, apply_eid_list, path, check_in_time)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Submits an application through the edoc request type. It takes the same parameters as
     * submitApplyInfo without check_in_time.
     */
    public void submitEDataApplyInfo(String course_eid, String rarule_eid, String apply_reason,
                                     String apply_type, String apply_eid_list, String path, final IFeedBack feedBack) {
        new SubmitEDataApplyInfoRequest(course_eid, rarule_eid, apply_reason, apply_type, apply_eid_list, path)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Saves course material content for a course.
     */
    public void saveCourseMaterial(String course_eid, String content, final IFeedBack feedBack) {
        new SaveCourseMaterialRequest(course_eid, content)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Lists course materials for one page. The "materials" array becomes a List of CourseMaterial.
     */
    public void getCourseMaterials(String course_eid, int page, final IFeedBack feedBack) {
        new GetCourseMaterialRequest(course_eid, page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // A missing "materials" key or a parse error leaves the raw
                                // JSONObject in place.
                                if (jsonObject.has("materials")) {
                                    JSONArray data = jsonObject.getJSONArray("materials");
                                    List<CourseMaterial> materials = JSON.parseArray(data.toString(), CourseMaterial.class);
                                    netResult.setObject(materials);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == -1) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Deletes a course material, identified by easynode_eid.
     */
    public void deleteCourseMaterial(String easynode_eid, final IFeedBack feedBack) {
        new DeleteCourseMaterialRequest(easynode_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == -1) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

}
