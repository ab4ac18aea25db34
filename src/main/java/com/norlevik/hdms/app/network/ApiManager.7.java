package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.ThreadMessageResponse;
import com.norlevik.hdms.app.model.livestreaming.LiveManageModel;
import com.norlevik.hdms.app.model.livestreaming.LiveManageValue;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussThreadDetailRequest;
import com.norlevik.hdms.app.network.request.livestreaming.CancelOrDeleteLiveRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveViewRequest;
import com.norlevik.hdms.app.network.request.livestreaming.SaveLiveRequest;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTag;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTagManager;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTagsModel;
import com.norlevik.hdms.app.ui.main.album.model.Albums;
import com.norlevik.hdms.app.ui.main.album.request.GetAlbumTagsRequest;
import com.norlevik.hdms.app.ui.main.album.request.GetAlbumsRequest;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageModel;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;
import com.norlevik.hdms.app.ui.main.course.model.SyntheticVideoCourse;
import com.norlevik.hdms.app.ui.main.course.request.ApplyCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.CancelCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.CreateLiveRecordCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteQNVideoRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetLiveRecordCourseProgressRequest;
import com.norlevik.hdms.app.ui.main.course.request.RefreshVideoRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.ViewCourseLocationRequest;
import com.norlevik.hdms.app.ui.main.course.request.ViewCourseRequest;
import com.norlevik.hdms.app.ui.main.live.model.LiveRecords;
import com.norlevik.hdms.app.ui.main.live.request.GetLiveRecordVideoRequest;
import com.norlevik.hdms.app.ui.main.messagebox.model.MessageBox;
import com.norlevik.hdms.app.ui.main.messagebox.request.GetMyOrderInfoRequest;
import com.norlevik.hdms.app.ui.main.uploadCourse.network.GetCoureUploadTokenRequest;
import com.norlevik.hdms.app.ui.main.uploadCourse.network.SaveVideoOrAudioRequest;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps each request so that its result is parsed on the response thread and then handed to the
 * caller on the Android main thread. Every method follows the same shape: on success the raw
 * JSONObject in the NetResult may be replaced by a parsed model; when the status code is -1 an
 * error message is pulled from the body; any other failure code passes through with no error
 * message set.
 */
public class ApiManager {

    /**
     * The upload token response is passed on untouched. The caller receives whatever object and
     * status the response handler put in the NetResult, and no error message is pulled out here
     * even on failure.
     */
    public void getCourseUploadToken(String type, final IFeedBack feedBack) {

        GetCoureUploadTokenRequest request = new GetCoureUploadTokenRequest(type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // A new Handler bound to the main Looper is made for each response, so feedBack
                // always runs on the UI thread no matter which thread delivered the network
                // result. Callers may touch views directly in their callback.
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

    public void saveVideoOrAudio(String eid, String node_id, final IFeedBack feedBack) {

        SaveVideoOrAudioRequest request = new SaveVideoOrAudioRequest(eid, node_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // On success, getObject() is cast to JSONObject with no check, so the response
                // handler must store a JSONObject for successful calls.
                if (netResult.isSuccess()){
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // When the body has no "data" key, the NetResult keeps the raw JSONObject
                    // instead of a CourseNode. Callers must not assume the parsed type.
                    if (jsonObject.has("data")){
                        try {
                            netResult.setObject(JSON.parseObject(jsonObject.getJSONObject("data").toString(),CourseNode.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        // The error text is the "msg" of the first element of the "msgs" array. If
                        // "msgs" is absent, empty or not shaped that way, the JSONException is
                        // caught and errorMsg stays null. A null error message is still set in
                        // that case.
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void GetDiscussThreadDetail(int page, String course_id, String thread_id, final IFeedBack feedBack)
    {

        GetDiscussThreadDetailRequest request = new GetDiscussThreadDetailRequest(page, course_id, thread_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // Unlike saveVideoOrAudio, the whole body is mapped, not a "data" sub-object,
                    // so ThreadMessageResponse must mirror the top-level response fields.
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), ThreadMessageResponse.class));
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void getLiveView(String eid, final IFeedBack feedBack) {

        GetLiveViewRequest request = new GetLiveViewRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), LiveManageModel.class));

                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    /**
     * The parsed tags are stored in the AlbumTagManager singleton instead of the NetResult. On
     * success the caller still receives the raw JSONObject and should read the tags from the
     * manager.
     */
    public void getAlbumTags(final IFeedBack feedBack) {

        GetAlbumTagsRequest request = new GetAlbumTagsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    AlbumTagsModel albumTagsModel = JSON.parseObject(jsonObject.toString(), AlbumTagsModel.class);
                    // The tag list is replaced only when the body's own status field is 0. With
                    // any other value, the previously stored tags are kept, even though the
                    // HTTP-level result counts as success.
                    if (albumTagsModel.getStatus() == 0) {
                        List<AlbumTag> list = new ArrayList<>();
                        // A synthetic first entry named "全部" is always placed at index 0. It
                        // carries only a name, so code that reads other AlbumTag fields must allow
                        // for it being empty. For example, a server list of three tags is stored
                        // as four entries.
                        AlbumTag all = new AlbumTag();
                        all.setName("全部");
                        list.add(all);
                        // A null or empty tag list from the server still stores a list holding
                        // just the synthetic entry. The manager is never left with an empty list
                        // after a status-0 reply.
                        if (albumTagsModel.getTags() != null && albumTagsModel.getTags().size() > 0) {
                            list.addAll(albumTagsModel.getTags());
                        }
                        AlbumTagManager.getInstance().setAlbumTags(list);
                    }

                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void getAlbums(String tag, int page, final IFeedBack feedBack) {

        GetAlbumsRequest request = new GetAlbumsRequest(tag, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), Albums.class));
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void saveLive(List<LiveManageValue> infoVlaueList, String pic, int createLiveType, int enrollType, final IFeedBack feedBack) {

        SaveLiveRequest request = new SaveLiveRequest(infoVlaueList, pic, createLiveType, enrollType);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // This success branch is empty on purpose. The caller gets the unparsed response
                // object, and only the -1 path adds an error message. The same holds for the other
                // methods whose success branch is empty.
                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void cancelOrDeleteLive(String eid, String action, final IFeedBack feedBack) {

        CancelOrDeleteLiveRequest request = new CancelOrDeleteLiveRequest(eid, action);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void saveCourse(List<CourseManageValue> infoVlaueList, String pic, String kind, int type, final IFeedBack feedBack) {

        SaveCourseRequest request = new SaveCourseRequest(infoVlaueList, pic, kind, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Both ids are read inside one try block. If "eid" is missing, "base_eid" is never
                // read and both values stay null. If only "base_eid" is missing, eid is kept and
                // skip_eid is null.
                if (netResult.isSuccess()) {
                    String eid = null;
                    String skip_eid = null;
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        eid = jsonObject.getString("eid");
                        skip_eid = jsonObject.getString("base_eid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // After this point the NetResult object is a String eid, or null, and no
                    // longer a JSONObject. Callers must read the id from getObject() and the base
                    // id from getOtherObject().
                    netResult.setObject(eid);
                    netResult.setOtherObject(skip_eid);
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void refreshVideo(String eid, final IFeedBack feedBack) {

        RefreshVideoRequest request = new RefreshVideoRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void viewCourse(String eid, final IFeedBack feedBack) {

        ViewCourseRequest request = new ViewCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // viewCourse and viewCourseLocation both map to CourseManageModel, so that
                    // model has to accept the fields of either response.
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), CourseManageModel.class));
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void viewCourseLocation(String eid, final IFeedBack feedBack) {

        ViewCourseLocationRequest request = new ViewCourseLocationRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), CourseManageModel.class));
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void deleteCourse(String eid, final IFeedBack feedBack) {

        DeleteCourseRequest request = new DeleteCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void applyCourse(String eid, List<CourseManageValue> infoVlaueList, String entry_id, final IFeedBack feedBack) {

        ApplyCourseRequest request = new ApplyCourseRequest(eid, infoVlaueList, entry_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        // Here the error text is read from a top-level "msg" field, not from the
                        // "msgs" array the other methods use. The two response shapes are not
                        // interchangeable. If "msg" is absent, the error message is set to null.
                        errorMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void cancelCourse(String eid, final IFeedBack feedBack) {

        CancelCourseRequest request = new CancelCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        // This method uses the same top-level "msg" lookup as applyCourse.
                        // Switching it to the "msgs" array form would leave the error message null
                        // for this response shape.
                        errorMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void getMyOrderInfo(String keyword,int page, final IFeedBack feedBack) {

        GetMyOrderInfoRequest request = new GetMyOrderInfoRequest(keyword,page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), MessageBox.class));
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void deleteQNVideo(String eid,String vod_eid, final IFeedBack feedBack) {

        DeleteQNVideoRequest request = new DeleteQNVideoRequest(eid, vod_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    /**
     * The page value is sent with the request only. The parsed LiveRecords result does not record
     * which page it came from, so a caller that pages must track that itself.
     */
    public void getLiveRecordVideo(String room_eid, final int page, final IFeedBack feedBack) {

        GetLiveRecordVideoRequest request = new GetLiveRecordVideoRequest(room_eid, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), LiveRecords.class));
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    /**
     * vod_vids is a raw ArrayList passed straight to the request. Its element type is whatever the
     * request class expects, and nothing here checks it.
     */
    public void createLiveRecordCourse(String live_eid, String title, ArrayList vod_vids, final IFeedBack feedBack) {

        CreateLiveRecordCourseRequest request = new CreateLiveRecordCourseRequest(live_eid, title, vod_vids);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

    public void getLiveRecordCourseProgress(String vod_requests_eid, final IFeedBack feedBack) {

        GetLiveRecordCourseProgressRequest request = new GetLiveRecordCourseProgressRequest(vod_requests_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // The progress response is mapped in full to SyntheticVideoCourse on every
                    // successful poll. A caller that polls repeatedly gets a new object each time,
                    // not an updated one.
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), SyntheticVideoCourse.class));
                } else if (netResult.getStatusCode() == -1) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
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

}
