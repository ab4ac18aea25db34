/*
 * Builds a GET with action save that sends one rule id and a list of ids. Unlike the other
 * requests here, it writes every parameter directly into the URL string and leaves the parameter
 * map untouched.
 */
package com.norlevik.hdms.app.network.request.train;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

public class TrainProxyApplyRequest extends HttpRequest{

  static final String url = "/m/tms/enrollment/Enroll/BO.cobo";

  private String ruleId;
  private List<Long> ids;

  public TrainProxyApplyRequest(String ruleId, List<Long> ids){
    this.ruleId = ruleId;
    this.ids = ids;
  }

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
    // For rule "7" and ids [1, 2], this yields
    // /m/tms/enrollment/Enroll/BO.cobo?action=save&eparent_id=7&ids=1&ids=2, with one ids entry
    // per element in list order. An empty list leaves only action and eparent_id.
    String params = url + "?action=save&eparent_id=" + ruleId;

    for (Long id : ids){
      params += "&ids=" + id;
    }

    return params;


  }

  @Override
  protected void toHttpRequestParams(Map<String, Object> params) {

  }

  @Override
  protected void toHttpRequestHeader(Map<String, String> header) {

  }

  @Override
  protected HttpResponse jsonResponseHandler() {
    return null;
  }
}
