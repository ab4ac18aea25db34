package com.norlevik.hdms.app.network;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.edoc.EDocReport;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.edoc.EdocVersion;
import com.norlevik.hdms.app.network.request.message.PatchHandleMsgRequest;
import com.norlevik.hdms.app.ui.login.request.GetDoubleVerifyCodeRequest;
import com.norlevik.hdms.app.ui.main.applications.model.Applications;
import com.norlevik.hdms.app.ui.main.applications.network.RecordRecentAppRequest;
import com.norlevik.hdms.app.ui.main.approve.request.CancelLeaveApproveRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveMasterRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.DeleteEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.RevisionEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.SaveEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.UpdateEDataVersionRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataLocationRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataReportRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataVersionRequest;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearch;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.ui.main.globalSearch.request.GlobalSearchRequest;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPath;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPathDetail;
import com.norlevik.hdms.app.ui.main.growthPath.request.GetGrowthPathRequest;
import com.norlevik.hdms.app.ui.main.growthPath.request.ListGrowthPathCourseRequest;
import com.norlevik.hdms.app.ui.main.growthPath.request.ListGrowthPathTagRequest;
import com.norlevik.hdms.app.ui.main.home.model.HomeModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.request.GetNewsEidRequest;
import com.norlevik.hdms.app.ui.main.home.request.ListHomeDeputyRequest;
import com.norlevik.hdms.app.ui.main.home.request.ListHomeDirectoryDetailRequest;
import com.norlevik.hdms.app.ui.main.home.request.ListTileGroupRequest;
import com.norlevik.hdms.app.ui.main.jobMap.model.JobMap;
import com.norlevik.hdms.app.ui.main.jobMap.model.JobMapDetail;
import com.norlevik.hdms.app.ui.main.jobMap.request.GetJobMapRequest;
import com.norlevik.hdms.app.ui.main.jobMap.request.ListJobMapCourseRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetSelfInfoResourceRequest;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMap;
import com.norlevik.hdms.app.ui.main.studyMap.request.GetStudyMapRequest;
import com.norlevik.hdms.app.ui.main.train.request.ReportAssignmentRequest;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

// Network wrappers which send requests and pass parsed results or error messages back
// through feedback callbacks on the main thread.
public class ApiManager {

    /**
     * The result is passed through unparsed. Only the -1 error message is added.
     */
    public void cancelLeaveApprove(String eid, final IFeedBack feedBack) {
        CancelLeaveApproveRequest request = new CancelLeaveApproveRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void patchHandleMsg(final IFeedBack feedBack) {
        PatchHandleMsgRequest request = new PatchHandleMsgRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void getJobMap(int position, final IFeedBack feedBack) {
        GetJobMapRequest request = new GetJobMapRequest(position);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) { // 通讯成功
                    // On success, the result is a JSONObject from the handler. If the model fails
                    // to parse, the exception is only logged and the raw JSONObject stays in the
                    // result.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        JobMap model = JSON.parseObject(object.toString(), JobMap.class);
                        netResult.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // 通讯失败
                    // Unlike setFeedBack, this path also reads the message for -7. The result is
                    // posted here directly rather than through setFeedBack, so the -1 branch there
                    // does not run twice.
                    if (netResult.getStatusCode() == -1
                            || netResult.getStatusCode() == -7) { // 需要显示提示的错误信息
                        String message = null;
                        try {
                            // Same shape as in setFeedBack: msgs[0].msg. When it is missing the
                            // message stays null, and setErrorMessage(null) still overwrites any
                            // earlier value.
                            message = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(message);
                    }
                }
                Handler mainHandler1 = new Handler(Looper.getMainLooper());
                mainHandler1.post(new Runnable() {
                    @Override
                    public void run() {
                        // UI Thread work here
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getGrowthPath(int offset, final IFeedBack feedBack) {
        GetGrowthPathRequest request = new GetGrowthPathRequest(offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) { // 通讯成功
                    // As in getJobMap, a parse failure leaves the raw JSONObject in the result.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        GrowthPath model = JSON.parseObject(object.toString(), GrowthPath.class);
                        netResult.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // 通讯失败
                    // Handles -7 in the same way as getJobMap. Both codes are treated as errors
                    // the user should see.
                    if (netResult.getStatusCode() == -1
                            || netResult.getStatusCode() == -7) { // 需要显示提示的错误信息
                        String message = null;
                        try {
                            message = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(message);
                    }
                }
                Handler mainHandler1 = new Handler(Looper.getMainLooper());
                mainHandler1.post(new Runnable() {
                    @Override
                    public void run() {
                        // UI Thread work here
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void listJobMapCourse(String jid, boolean is_section, int offset, final IFeedBack feedBack) {
        ListJobMapCourseRequest request = new ListJobMapCourseRequest(jid, is_section, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The whole body maps to JobMapDetail. Failures are logged, and the raw object
                    // stays in the result.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        JobMapDetail result = JSON.parseObject(object.toString(), JobMapDetail.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listGrowthPathCourse(String gid, boolean is_section, int offset, final IFeedBack feedBack) {
        ListGrowthPathCourseRequest request = new ListGrowthPathCourseRequest(gid, is_section, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The course list uses the same GrowthPathDetail model as listGrowthPathTag,
                    // but without the key copy.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        GrowthPathDetail result = JSON.parseObject(object.toString(), GrowthPathDetail.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listGrowthPathTag(String gid, int offset, final IFeedBack feedBack) {
        ListGrowthPathTagRequest request = new ListGrowthPathTagRequest(gid, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // Copies "results" to "tagResults" so the shared GrowthPathDetail model
                        // can hold tag lists in a separate field from course lists. The original
                        // "results" key is kept, so both fields may be filled.
                        if (object.has("results")) {
                            object.put("tagResults", object.get("results"));
                        }
                        GrowthPathDetail result = JSON.parseObject(object.toString(), GrowthPathDetail.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listHomeDeputy(String eid, int offset,String exclude,final IFeedBack feedBack) {
        ListHomeDeputyRequest request = new ListHomeDeputyRequest(eid, offset, exclude);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The whole body maps to HomeModel. A parse failure leaves the raw object in
                    // place.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        HomeModel result = JSON.parseObject(object.toString(), HomeModel.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void getStudyMap(String eid, String tid, String limitItems, final IFeedBack feedBack) {
        GetStudyMapRequest request = new GetStudyMapRequest(eid, tid, limitItems);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The whole body maps to StudyMap, and failures are only logged.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        StudyMap result = JSON.parseObject(object.toString(), StudyMap.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * The body is not parsed here, so callers receive the handler's raw object.
     */
    public void listTileGroup(final IFeedBack feedBack) {
        ListTileGroupRequest request = new ListTileGroupRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void recordRecentApp(String appName, final IFeedBack feedBack) {
        RecordRecentAppRequest request = new RecordRecentAppRequest(appName);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void getSelfInfoResource(final IFeedBack feedBack) {
        GetSelfInfoResourceRequest request = new GetSelfInfoResourceRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // isSuccess is not checked here. Success is decided only by whether the body
                // parses. If it parses the status becomes 200, otherwise -1, which makes
                // setFeedBack look for "msgs" in whatever object came back.
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());

                    Logger.json(netResult.getObject().toString());
                    Applications applications = JSON.parseObject(jsonObject.toString(), Applications.class);
                    // The status is forced to 200 so callers can treat any parseable body as
                    // success, whatever status the handler reported.
                    netResult.setStatusCode(200);
                    netResult.setObject(applications);
                } catch (Exception e) {
                    // If parsing fails, the object keeps the raw response. With status -1,
                    // setFeedBack then tries to read an error message from it.
                    netResult.setStatusCode(-1);
                    e.printStackTrace();
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listHomeDirectoryDetail(String eid, int offset, final IFeedBack feedBack) {
        ListHomeDirectoryDetailRequest request = new ListHomeDirectoryDetailRequest(eid, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The list of TopTileItem goes in object, and "total" goes in otherObject,
                        // so callers can page. Either one is left unchanged if its key is missing.
                        if (object.has("data")) {
                            netResult.setObject(JSON.parseArray(object.getJSONArray("data").toString(), TopTileItem.class));
                        }
                        if (object.has("total")) {
                            netResult.setOtherObject(object.get("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 获取Eid
     * @param feedBack
     */
    public void getNewsEid(final IFeedBack feedBack) {
        GetNewsEidRequest request = new GetNewsEidRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The eid goes in object and the title in otherObject. Each is set only if
                        // the server sent it.
                        if (object.has("eid")) {
                            netResult.setObject(object.get("eid"));
                        }
                        if (object.has("title")) {
                            netResult.setOtherObject(object.get("title"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 全局搜索
     * @param key
     * @param type
     * @param offset
     * @param feedBack
     */
    public void globalSearch(String key, final String type, int offset, final IFeedBack feedBack) {
        GlobalSearchRequest request = new GlobalSearchRequest(key, type, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // If "data" is missing, the raw JSONObject is passed on unchanged.
                        if (object.has("data")) {
                            JSONArray array = object.getJSONArray("data");
                            // The comparison ignores case. With "all", "data" is a list of groups,
                            // each with a "type" and "items". Each group's items are copied under
                            // a type-specific key so that GlobalSearch can map them to typed
                            // lists.
                            if (type.equalsIgnoreCase("all")) { // All
                                for (int i = 0; i < array.length(); i ++) {
                                    JSONObject sub = (JSONObject)array.get(i);
                                    if (sub.has("type") && sub.has("items")) {
                                        String key = sub.getString("type");
                                        JSONArray arrayValue = sub.getJSONArray("items");
                                        // The three course sources share one key. For example, a
                                        // group {"type":"coursestore","items":[...]} gains
                                        // "courseItems" holding the same array. Groups of any
                                        // other type are left without a typed list.
                                        if (key.equalsIgnoreCase("coursecenter")
                                                || key.equalsIgnoreCase("coursestore")
                                                || key.equalsIgnoreCase("deptcenter")) {
                                            sub.put("courseItems", arrayValue);
                                        } else if (key.equalsIgnoreCase("edoc")) {
                                            sub.put("edocItems", arrayValue);
                                        } else if (key.equalsIgnoreCase("thread")) {
                                            sub.put("threadItems", arrayValue);
                                        }
                                    }
                                }
                                GlobalSearch result = JSON.parseObject(object.toString(), GlobalSearch.class);
                                netResult.setObject(result);
                            } else {
                                // For a single type, the whole "data" array is copied onto the
                                // top-level object under the typed key and parsed as
                                // GlobalSearchData.
                                if (type.equalsIgnoreCase("coursecenter")
                                        || type.equalsIgnoreCase("coursestore")
                                        || type.equalsIgnoreCase("deptcenter")) {
                                    object.put("courseItems", array);
                                    GlobalSearchData result = JSON.parseObject(object.toString(), GlobalSearchData.class);
                                    netResult.setObject(result);
                                } else if (type.equalsIgnoreCase("edoc")) {
                                    object.put("edocItems", array);
                                    GlobalSearchData result = JSON.parseObject(object.toString(), GlobalSearchData.class);
                                    netResult.setObject(result);
                                } else if (type.equalsIgnoreCase("thread")) {
                                    object.put("threadItems", array);
                                    GlobalSearchData result = JSON.parseObject(object.toString(), GlobalSearchData.class);
                                    netResult.setObject(result);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * save master
     * @param pid
     * @param foundmaster
     * @param master_score
     * @param feedBack
     */
    public void saveMaster(String pid, int foundmaster, int master_score, final IFeedBack feedBack) {
        SaveMasterRequest request = new SaveMasterRequest(pid, foundmaster, master_score);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The outcome comes from the body's "data" object, not from isSuccess.
                // "data.status" replaces the status code, and "data.msg" is stored as the error
                // message even when the save succeeded.
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.has("msg")) {
                            netResult.setErrorMessage(dataObject.getString("msg"));
                        }
                        if (dataObject.has("status")) {
                            netResult.setStatusCode(dataObject.getInt("status"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posts directly instead of using setFeedBack. A "data.status" of -1 therefore
                // keeps "data.msg" as its message instead of reading "msgs".
                Handler mainHandler1 = new Handler(Looper.getMainLooper());
                mainHandler1.post(new Runnable() {
                    @Override
                    public void run() {
                        // UI Thread work here
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * 保存文档
     * @param current_location
     * @param name
     * @param summary
     * @param publish
     * @param picture
     * @param pid
     * @param fid
     * @param current_version
     * @param foundmaster
     * @param feedBack
     */
    public void saveEData(String current_location, String name, String summary, boolean publish, String picture, String pid, String fid, String current_version, boolean foundmaster, final IFeedBack feedBack) {
        SaveEDataRequest request = new SaveEDataRequest(current_location, name, summary, publish, picture, pid, fid, current_version, foundmaster);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The new eid goes in object and base_eid in otherObject. revisionEData
                        // uses the same split, so callers can share their handling.
                        if (object.has("eid")) {
                            netResult.setObject(object.getString("eid"));
                        }
                        if (object.has("base_eid")) {
                            netResult.setOtherObject(object.getString("base_eid"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 修改文档
     * @param pid
     * @param feedBack
     */
    public void revisionEData(String pid, final IFeedBack feedBack) {
        RevisionEDataRequest request = new RevisionEDataRequest(pid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // Same layout as saveEData: eid in object, base_eid in otherObject.
                        if (object.has("eid")) {
                            netResult.setObject(object.getString("eid"));
                        }
                        if (object.has("base_eid")) {
                            netResult.setOtherObject(object.getString("base_eid"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 删除文档
     * @param eid
     * @param feedBack
     */
    public void deleteEData(String eid, final IFeedBack feedBack) {
        DeleteEDataRequest request = new DeleteEDataRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // A success is normalised to status 200, so callers can check for 200 alone.
                if (netResult.isSuccess()) {
                    netResult.setStatusCode(200);
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 查看详情
     * @param eid
     * @param feedBack
     */
    public void viewEData(String eid, final IFeedBack feedBack) {
        ViewEDataRequest request = new ViewEDataRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The document is parsed from "data", and the "deptEditable" flag goes in
                        // otherObject as a Boolean.
                        if (object.has("data")) {
                            Edoc document = JSON.parseObject(object.getJSONObject("data").toString(), Edoc.class);
                            netResult.setObject(document);
                        }
                        if (object.has("deptEditable")) {
                            netResult.setOtherObject(object.getBoolean("deptEditable"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }



    /**
     * view location
     * @param eid
     * @param feedBack
     */
    public void viewEDataLocation(String eid, final IFeedBack feedBack) {
        ViewEDataLocationRequest request = new ViewEDataLocationRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // Only "data" is used. If it is missing, the raw JSONObject is passed on.
                        if (object.has("data")) {
                            Edoc document = JSON.parseObject(object.getJSONObject("data").toString(), Edoc.class);
                            netResult.setObject(document);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * view versions
     * @param pid
     * @param feedBack
     */
    public void viewEDataVersion(String pid, final IFeedBack feedBack) {
        ViewEDataVersionRequest request = new ViewEDataVersionRequest(pid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // "data" must be a JSON array of versions. If it is missing, object stays
                        // the raw JSONObject instead of a List.
                        if (object.has("data")) {
                            List<EdocVersion> list = JSON.parseArray(object.getJSONArray("data").toString(), EdocVersion.class);
                            netResult.setObject(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * update version
     * @param eid
     * @param version
     * @param feedBack
     */
    public void updateEDataVersion(String eid, int version, final IFeedBack feedBack) {
        // No parsing is done. The callback gets the raw result, with any -1 message filled in.
        UpdateEDataVersionRequest request = new UpdateEDataVersionRequest(eid, version);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * get report
     * @param eid
     * @param feedBack
     */
    public void viewEDataReport(String eid, final IFeedBack feedBack) {
        ViewEDataReportRequest request = new ViewEDataReportRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The whole body is mapped onto EDocReport, not a "data" child.
                        EDocReport report = JSON.parseObject(object.toString(), EDocReport.class);
                        netResult.setObject(report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * get double verify code
     * @param phoneNum
     * @param site
     * @param feedBack
     */
    public void getDoubleVerifyCode(String phoneNum, String site, final IFeedBack feedBack) {
        GetDoubleVerifyCodeRequest request = new GetDoubleVerifyCodeRequest(phoneNum, site);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 获取作业
     * @param eid
     * @param page
     * @param showSubmit
     * @param feedBack
     */
    public void reportAssignment(final String eid, final int page, final boolean showSubmit, final IFeedBack feedBack) {
        // The response is passed through raw. Callers parse the assignment pages themselves.
        ReportAssignmentRequest request = new ReportAssignmentRequest(eid, page, showSubmit);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * Shared last step for most calls. A -1 status means the server sent a readable error, so the
     * first entry of "msgs" becomes the error message. The callback is always posted to the main
     * looper, so callers may touch views directly.
     */
    private void setFeedBack(final NetResult netResult, final IFeedBack feedBack) {
        if (netResult.getStatusCode() == -1) {
            String message = null;
            try {
                // Only the first message is used. If "msgs" is missing, empty or lacks "msg", the
                // JSONException is logged and the error message is set to null.
                message = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            netResult.setErrorMessage(message);
        }

        // The response handler may call back off the UI thread. A new Handler bound to the main
        // looper is made on each call, so the callback never runs on the calling thread
        // synchronously.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // UI Thread work here
                feedBack.feedBack(netResult);
            }
        });
    }
}
