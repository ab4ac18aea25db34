/*
 * Builds a POST to the live plan endpoint with action save from a list of form values read by
 * fixed position, plus the create and enroll type codes. An eid is sent only when it is non-empty,
 * and each optional field is sent only when its entry reports hasSetup.
 */
package com.norlevik.hdms.app.network.request.livestreaming;

import com.norlevik.hdms.app.model.livestreaming.LiveManageValue;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

public class SaveLiveRequest extends HttpRequest {
    static final String url = "/m/tms/plan/LivePlan/BO.cobo";
    /**
     * Positions used: 0 cover image, 1 name, 2 description, 3 begin date-time, 4 duration label;
     * the list needs at least five entries, or get throws IndexOutOfBoundsException.
     */
    private List<LiveManageValue> values;
    private String eid;
    private int createType;
    private int enrollType;


    public SaveLiveRequest(List<LiveManageValue> values, String eid, int createType, int enrollType) {
        this.values = values;
        this.eid = eid;
        this.createType = createType;
        this.enrollType = enrollType;

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "save");
        params.put("createType", createType);
        params.put("livePlan.enrollType", enrollType);
        // A null or empty eid leaves the eid key out entirely.
        if(eid!=null && eid.length()>0){
            params.put("eid",eid);
        }
        // The name is sent whether or not its entry reports hasSetup.
        params.put("livePlan.name",values.get(1).getDesc());
        if(values.get(2).hasSetup()){
            params.put("livePlan.description",values.get(2).getDesc());
        }
        if(values.get(0).hasSetup()){
            params.put("coverImage",values.get(0).getDesc());
        }
        if(values.get(3).hasSetup()){
            params.put("beginDateTime",values.get(3).getDesc());
        }
        if(values.get(4).hasSetup()){
            String durationDesc = values.get(4).getDesc();
            // The labels 5分钟, 15分钟, 30分钟 and 60分钟 give 5, 15, 30 and 60, 未知 gives -1, and any
            // other label leaves 0, which is still sent.
            int duration = 0;
            if(durationDesc.equalsIgnoreCase("5分钟")){
                duration = 5;
            }else if(durationDesc.equalsIgnoreCase("15分钟")){
                duration = 15;
            }else if(durationDesc.equalsIgnoreCase("30分钟")){
                duration = 30;
            }else if(durationDesc.equalsIgnoreCase("60分钟")){
                duration = 60;
            }else if(durationDesc.equalsIgnoreCase("未知")){
                duration = -1;
            }
            params.put("livePlan.duration", duration);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
