/*
 * Wraps the Edoc requests: folder listing, paged listing by folder, own and cared lists, keyword
 * search, care, grade and detail viewing. Every method follows one path. It issues the request,
 * reparses the response as a JSONObject, takes one key or the whole object, and binds it to
 * EdocFolder or Edoc with fastjson. It then stores the model in the NetResult and posts the
 * caller's IFeedBack to the main looper. The list key differs by endpoint ("folders", "data" or
 * "edocs"). getEdocList and getEdocByKeyList also pass a hasMore flag through setOtherObject.
 */
package com.norlevik.hdms.app.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.edoc.EdocFolder;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.edoc.CareEDocRequest;
import com.norlevik.hdms.app.network.request.edoc.GetEdocCaredListRequest;
import com.norlevik.hdms.app.network.request.edoc.GetEdocFolderRequest;
import com.norlevik.hdms.app.network.request.edoc.GetEdocListByKeyWordRequest;
import com.norlevik.hdms.app.network.request.edoc.GetEdocListRequest;
import com.norlevik.hdms.app.network.request.edoc.GetEdocMineListRequest;
import com.norlevik.hdms.app.network.request.edoc.GetRootEdocListRequest;
import com.norlevik.hdms.app.network.request.edoc.GradeEDocRequest;
import com.norlevik.hdms.app.network.request.edoc.ViewEdocDetailRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdocHttpManager {


    /**
     * The response must contain a "folders" array, and each element becomes an EdocFolder. A
     * missing key throws and the result becomes ERROR_CODE.
     */
    public void getFolderList(final IFeedBack feedBack){
        new GetEdocFolderRequest().doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    List<EdocFolder> folders = JSON.parseArray(jsonObject.getJSONArray("folders").toString(),EdocFolder.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(folders);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The request constructor takes sort before eid, the reverse of this method's parameter order.
     * The method reads the "data" array but, unlike getEdocList, does not report hasMore.
     */
    public void getFolderRootList(String eid, String sort, boolean reverse, int page, final IFeedBack feedBack){
        new GetRootEdocListRequest(sort,eid, reverse, page).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    List<Edoc> edocs = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edocs);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getEdocList(String eid, String sort, boolean reverse, int page, final IFeedBack feedBack){
        new GetEdocListRequest(sort,eid, reverse, page).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    // The status is set to ERROR_CODE before parsing, so any exception thrown
                    // before the success line leaves the result as an error. That is why the catch
                    // does not set the status itself.
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    List<Edoc> edocs = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edocs);
                    // By this point the status is already SUCCESS_CODE and the list is stored. If
                    // "hasMore" is missing or not a boolean, the caller still gets the list as a
                    // success, only without an other-object. For {"data":[...],"hasMore":false}
                    // the caller receives the list plus Boolean.FALSE.
                    boolean hasMore = jsonObject.getBoolean("hasMore");
                    netResult.setOtherObject(hasMore);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Lists the user's own Edocs with sort and reverse but no page parameter, reading the "edocs"
     * array.
     */
    public void getMineEdocList(String sort, boolean reverse, final IFeedBack feedBack){
        new GetEdocMineListRequest(sort, reverse).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    List<Edoc> edocs = JSON.parseArray(jsonObject.getJSONArray("edocs").toString(),Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edocs);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Same shape as getMineEdocList but uses the cared-list request. It also reads an "edocs"
     * array without paging.
     */
    public void getMyCaredEdocList(String sort, boolean reverse, final IFeedBack feedBack){
        new GetEdocCaredListRequest(sort, reverse).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    List<Edoc> edocs = JSON.parseArray(jsonObject.getJSONArray("edocs").toString(),Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edocs);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The request constructor takes sort, keyword, page, reverse, an order that differs from this
     * method's parameters.
     */
    public void getEdocByKeyList(String keyword, String sort, int page, boolean reverse, final IFeedBack feedBack){
        new GetEdocListByKeyWordRequest(sort,keyword, page, reverse).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    JSONArray array = jsonObject.getJSONArray("edocs");
                    // hasMore is read before the list is bound. A response without the flag
                    // therefore fails the whole result as ERROR_CODE, whereas getEdocList would
                    // keep the list.
                    boolean hasMore = jsonObject.getBoolean("hasMore");
                    List<Edoc> edocs = JSON.parseArray(array.toString(), Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edocs);
                    netResult.setOtherObject(hasMore);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The care flag is passed to the request first, then the Edoc eid. The whole response object
     * is bound to Edoc, so the caller receives the document as the server returned it after the
     * change.
     */
    public void careEdoc(String edoc_eid, boolean care, final IFeedBack feedBack){
        new CareEDocRequest(care, edoc_eid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    Edoc edoc = JSON.parseObject(jsonObject.toString(), Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edoc);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }


    public void gradeEdoc(String edoc_eid, boolean grade, final IFeedBack feedBack){
        new GradeEDocRequest(grade, edoc_eid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    // Unlike careEdoc, this reads the Edoc from a nested "edoc" object, so a
                    // response without that key ends as ERROR_CODE.
                    Edoc edoc = JSON.parseObject(jsonObject.getJSONObject("edoc").toString(), Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edoc);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }


    public void viewEdocDetail(String eid, final IFeedBack feedBack){
        new ViewEdocDetailRequest(eid).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    // The detail response is read as an "edocs" array rather than a single object,
                    // so the caller receives a List<Edoc>.
                    List<Edoc> edocs = JSON.parseArray(jsonObject.getJSONArray("edocs").toString(), Edoc.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(edocs);
                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

}
