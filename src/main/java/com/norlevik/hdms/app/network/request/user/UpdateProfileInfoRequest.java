/*
 * Builds a POST that saves profile fields, adding each field only when it is set and always
 * appending class_name and action=save. Fields map to server keys such as party.name,
 * party.gender, eid, uploadRscFile(IMAGE) and param2. Both constructors set eid, name, gender,
 * nickname, rscFile and tagIds; the first adds email and mobile, and the second adds phone and
 * desc.
 */
package com.norlevik.hdms.app.network.request.user;

import android.text.TextUtils;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * Saves profile fields for com.norlevik.hdms.org.Person; each constructor sets a different subset of
 * fields.
 */
public class UpdateProfileInfoRequest extends HttpRequest {
    static final String url = "/m/org/Self/BO.cobo";

    private String eid;
    private String name;
    private int gender;
    private String nickname;
    private String rscFile;
    private String tagIds;
    private String email;
    private String mobile;

    private String phone;
    private String desc;

    /**
     * Leaves phone and desc null, so an instance built here never sends party.phone or
     * party.description.
     */
    public UpdateProfileInfoRequest(String eid, String name, String email, String mobile,
                                    int gender, String nickname, String rscFile, String tagIds) {
        this.eid = eid;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.gender = gender;
        this.nickname = nickname;
        this.rscFile = rscFile;
        this.tagIds = tagIds;
    }

    /**
     * Leaves email and mobile null, so an instance built here never sends party.email or
     * party.mobile.
     */
    public UpdateProfileInfoRequest(String eid, String name, int gender,
                                    String nickname, String rscFile, String tagIds, String phone, String desc) {
        this.eid = eid;
        this.name = name;
        this.phone = phone;
        this.desc = desc;
        this.gender = gender;
        this.nickname = nickname;
        this.rscFile = rscFile;
        this.tagIds = tagIds;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        // 仅提交非空字段
        if(!TextUtils.isEmpty(name)) params.put("party.name",name);
        if(!TextUtils.isEmpty(email)) params.put("party.email",email);
        if(!TextUtils.isEmpty(mobile)) params.put("party.mobile",mobile);

        if(!TextUtils.isEmpty(phone)) params.put("party.phone",phone);

        // Gender is the one int field, so it uses a positive check instead of an emptiness check.
        // A value of 0 or any negative value leaves it out, while gender 2, for example, is sent
        // as the string "2".
        if(gender > 0) params.put("party.gender",String.valueOf(gender));
        if(!TextUtils.isEmpty(nickname)) params.put("party.nickname",nickname);
        if(!TextUtils.isEmpty(eid)) params.put("eid",eid);

        if(!TextUtils.isEmpty(desc)) params.put("party.description",desc);

        // The image reference and the tag ids go out under keys without the party. prefix:
        // uploadRscFile(IMAGE) and param2.
        if(!TextUtils.isEmpty(rscFile)) params.put("uploadRscFile(IMAGE)",rscFile);
        if(!TextUtils.isEmpty(tagIds)) {
            params.put("param2", tagIds);
        }
        // These two are put regardless of the optional fields, so an instance with every field
        // empty still sends a save with class_name.
        params.put("class_name","com.norlevik.hdms.org.Person");
        params.put("action","save");
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> params) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
