/*
 * Describes a GET to the roster learning endpoint with action recordEasy. Callers fill the roster
 * eid, test id and param through setters before the request is built. toHttpRequestParams then
 * copies only the non-empty ones into the parameter map. No headers are added, and
 * jsonResponseHandler returns null, so no response handler of its own is supplied.
 */
package com.norlevik.hdms.app.network.request.task;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class EasyRecordRequest extends HttpRequest {

  private static final String url = "/m/roster/Learn/BO.cobo";

  private String rosterEid;

  public String getRosterEid() {
    return rosterEid;
  }

  public void setRosterEid(String rosterEid) {
    this.rosterEid = rosterEid;
  }

  public String getTest_id() {
    return test_id;
  }

  public void setTest_id(String test_id) {
    this.test_id = test_id;
  }

  public void setParam(String param) {
    this.param = param;
  }

  public String getParam() {
    return param;
  }

  private String test_id;
  private String param;

  @Override
  protected String toHttpType() {
    return null;
  }

  @Override
  protected String toHttpMethod() {
    return "GET";
  }

  @Override
  protected String toRequestURL() {
    return url;
  }

  @Override
  protected void toHttpRequestParams(Map<String, Object> params) {
    params.put("action", "recordEasy");
    // TextUtils.isEmpty treats null and "" alike, so an unset field is left out rather than sent
    // with an empty value. The same holds for test_id and param below.
    if (!TextUtils.isEmpty(rosterEid)){
      params.put("eid", rosterEid);
    }
    if (!TextUtils.isEmpty(test_id)){
      params.put("test_id", test_id);
    }
    if (!TextUtils.isEmpty(param)){
      params.put("param", param);
    }
  }

  @Override
  protected void toHttpRequestHeader(Map<String, String> header) {

  }

  @Override
  protected HttpResponse jsonResponseHandler() {
    return null;
  }


}
