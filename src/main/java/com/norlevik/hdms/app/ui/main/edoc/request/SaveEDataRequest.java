/*
 * Builds a GET request to the EDocBO endpoint with action save, carrying the constructor's
 * document fields as edoc.-prefixed parameters. The name and the preview flag are always sent.
 * Every other string field is added only when it is non-null and non-empty. Whether eid is present
 * decides which class_name is sent: a branch of an existing document or a new document.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SaveEDataRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/EDocBO.cobo";

    private String eid;
    private String name;
    private String filetype;
    private boolean preview;
    private String description;
    private String provider_eid;
    private String image;
    private String edataId;


    /**
     * This value is sent only as flag=true; when it is false, no flag parameter appears at all.
     */
    private boolean flag;

    public SaveEDataRequest(String eid,String name,String filetype,boolean preview,String description,String provider_eid,String image,String edataId,boolean flag){
        this.name = name;
        this.filetype = filetype;
        this.preview = preview;
        this.description = description;
        this.provider_eid = provider_eid;
        this.image = image;
        this.edataId = edataId;
        this.eid = eid;
        this.flag = flag;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        params.put("action", "save");
        params.put("edoc.name", name);
        // Sent as the string "true" or "false" rather than a Boolean, so the server always
        // receives an explicit preview value.
        params.put("edoc.preview", preview ? "true" : "false");

        if(filetype!=null && filetype.length()>0){
            params.put("edoc.filetype", filetype);
        }
        if(description!=null && description.length()>0){
            params.put("edoc.description", description);
        }
        if(provider_eid!=null && provider_eid.length()>0){
            params.put("edoc.provider_eid", provider_eid);
        }

        if(edataId!=null && edataId.length()>0){
            // The uploaded file id goes under this literal key, parentheses included. An empty id
            // omits the key, so for example edataId "" sends no upload reference.
            params.put("uploadRscFile(EDOC)", edataId);
        }
        // an existing eid saves a branch of that document, otherwise a new document is created
        if(eid!=null && eid.length()>0){
            params.put("eid", eid);
            params.put("class_name", "com.norlevik.hdms.edoc.EDocBranch");
        }else {
            params.put("class_name", "com.norlevik.hdms.edoc.EDoc");
        }
        if(image!=null && image.length()>0){
            params.put("edoc.image",image);
        }

        if(flag){
            params.put("flag","true");
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "GET";
    }
}
