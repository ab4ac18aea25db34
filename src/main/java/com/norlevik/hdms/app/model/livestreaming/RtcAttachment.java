/*
 * Carries one seat-state message of a live room as a custom attachment. packData flattens the
 * fields into a JSONObject under the seat* keys, and parseData reads such an object back through
 * RtcAttachmentModel. The member list travels as a nested JSON string rather than an array.
 * enabled is written only when set and is overwritten only when present, so the two methods must
 * change together.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Live Attachment
 */

public class RtcAttachment extends CustomAttachment {

    /**
     * The states take the values 10 to 19; a parsed message with no seatState key yields 0, which
     * matches none of them.
     */
    public static final int SeatState_Idle = 10;//空闲，座位未占用
    public static final int SeatState_Apply = 11;//申请上麦
    public static final int SeatState_Accept = 12;//已上麦
    public static final int SeatState_Refuse = 13;//拒绝上麦
    public static final int SeatState_Cancel = 14;//取消上麦
    public static final int SeatState_Timeout = 15;//超时未响应
    public static final int SeatState_MaxLimit = 16;//超出最大房间数
    public static final int SeatState_Disconnected = 17;//断连
    public static final int SeatState_Update = 18;//更新多位麦下列表
    public static final int SeatState_Switch = 19;//切换多位麦状态

    /**
     * These key names equal RtcAttachmentModel's property names, which is how parseData maps them
     * back; renaming one side alone breaks the round trip.
     */
    private final String KEY_RTC_State = "seatState";
    private final String KEY_RTC_Uid = "seatUid";
    private final String KEY_RTC_AcceptTo = "seatAcceptTo";//接受主播，被邀请入麦
    private final String KEY_RTC_Name = "seatName";
    private final String KEY_RTC_Avatar = "seatAvatar";
    private final String KEY_RTC_EnterId = "seatEnterId";//enterId
    private final String KEY_RTC_SeatedMembers = "seatSeatedMembers";//所有seated成员
    private final String KEY_RTC_Enabled = "seatEnabled";//切换多位麦状态

    private int state;
    private long uid;
    private String acceptTo;
    private String name;
    private String avatar;
    private String enterId;

    private List<LiveChannelMember> seatedMembers;

    private Boolean enabled;

    /**
     * Every other constructor chains here through this(), so the superclass receives 6 whichever
     * fields are filled.
     */
    public RtcAttachment() {
        super(6);
    }

    public RtcAttachment(int state, long uid, String name) {
        this();
        this.state = state;
        this.uid = uid;
        this.name = name;
    }

    public RtcAttachment(int state, long uid, String name, String avatar, String acceptTo) {
        this();
        this.state = state;
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.acceptTo = acceptTo;
    }

    public RtcAttachment(int state, String enterId, List<LiveChannelMember> seatedMembers) {
        this();
        this.state = state;
        this.enterId = enterId;
        this.seatedMembers = seatedMembers;
    }

    /**
     * Among the constructors only this one sets enabled, and packData writes that key only when it
     * is non-null.
     */
    public RtcAttachment(int state, boolean enabled, String enterId) {
        this();
        this.state = state;
        this.enabled = enabled;
        this.enterId = enterId;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The object is turned back into text and reparsed so fastjson fills the model by matching
        // key names to its setters; an absent key leaves that model field at its default, 0 for
        // numbers and null otherwise.
        RtcAttachmentModel model = JSON.parseObject(data.toString(), RtcAttachmentModel.class);
        this.state = model.getSeatState();
        this.uid = model.getSeatUid();
        this.name = model.getSeatName();
        this.avatar = model.getSeatAvatar();
        this.acceptTo = model.getSeatAcceptTo();
        this.enterId = model.getSeatEnterId();

        // If the member string is null, empty or fails to parse, seatedMembers keeps its previous
        // value, which is null on a fresh instance.
        String membersString = model.getSeatSeatedMembers();
        if (membersString != null && !membersString.isEmpty()) {
            try {
                this.seatedMembers = JSON.parseArray(membersString, LiveChannelMember.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A message without seatEnabled leaves enabled untouched, so it never clears an earlier
        // value.
        if (model.getSeatEnabled() != null) {
            this.enabled = model.getSeatEnabled();
        }
    }

    /**
     * For example, new RtcAttachment(SeatState_Apply, 42, "a") packs to seatState 11, seatUid 42
     * and seatName "a", with null avatar, acceptTo, enterId and member list, and no seatEnabled
     * key.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        data.put(KEY_RTC_State, state);
        data.put(KEY_RTC_Uid, uid);
        data.put(KEY_RTC_Name, name);
        data.put(KEY_RTC_Avatar, avatar);
        data.put(KEY_RTC_AcceptTo, acceptTo);
        data.put(KEY_RTC_EnterId, enterId);

        // The list is turned into a string here to mirror parseData, which expects a string under
        // this key and decodes it with parseArray.
        String membersString = null;
        if (seatedMembers != null) {
            membersString = JSON.toJSONString(seatedMembers);
        }
        data.put(KEY_RTC_SeatedMembers, membersString);

        if (enabled != null) {
            data.put(KEY_RTC_Enabled, enabled);
        }

        return data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAcceptTo() {
        return acceptTo;
    }

    public void setAcceptTo(String acceptTo) {
        this.acceptTo = acceptTo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public List<LiveChannelMember> getSeatedMembers() {
        return seatedMembers;
    }

    public void setSeatedMembers(List<LiveChannelMember> seatedMembers) {
        this.seatedMembers = seatedMembers;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
