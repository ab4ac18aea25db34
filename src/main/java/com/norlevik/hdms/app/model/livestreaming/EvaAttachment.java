/*
 * Chat attachment of type CustomMessageTypeEva that carries a name and an eid. packData writes
 * them under evaName and evaEid and parseData reads the same keys, so the key constants must stay
 * matched.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.alibaba.fastjson.JSONObject;

public class EvaAttachment extends CustomAttachment {
    private final String KEY_Eva_Name = "evaName";
    private final String KEY_Eva_Eid = "evaEid";

    private String name;
    private String eid;


    public EvaAttachment() {
        super(CustomAttachmentType.CustomMessageTypeEva);
    }

    public EvaAttachment(String name, String eid) {
        this();
        this.name = name;
        this.eid = eid;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so a message without these keys
        // leaves name or eid null.
        name = data.getString(KEY_Eva_Name);
        eid = data.getString(KEY_Eva_Eid);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_Eva_Name, name);
        data.put(KEY_Eva_Eid, eid);
        return data;
    }

    public String getName() {
        return name;
    }

    public String getEid() {
        return eid;
    }
}
