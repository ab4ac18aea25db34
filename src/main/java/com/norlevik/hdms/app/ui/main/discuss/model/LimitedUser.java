/*
 * Describes one entry in a list of restricted forum users: the reason, the ids, a party name and
 * department, a creation time, counts of answers, messages and threads, an image and a bottom
 * flag. The fields are plain and have no logic linking them. Only the eid getter guards against
 * null.
 */
package com.norlevik.hdms.app.ui.main.discuss.model;

public class LimitedUser {

    private String reason;
    private String eid;
    private String party_name;
    private String party_eid;
    private String dept;
    /**
     * The three count fields read 0 until set. No relation between them is enforced.
     */
    private int answer_size;
    private String creation;
    private int message_size;
    private int thread_size;
    private String image;
    private boolean bottom;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The only getter here that maps null to "", so callers can test or compare eid safely. The
     * other string getters may return null.
     */
    public String getEid() {
        return eid==null?"":eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_eid() {
        return party_eid;
    }

    public void setParty_eid(String party_eid) {
        this.party_eid = party_eid;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public int getAnswer_size() {
        return answer_size;
    }

    public void setAnswer_size(int answer_size) {
        this.answer_size = answer_size;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public int getMessage_size() {
        return message_size;
    }

    public void setMessage_size(int message_size) {
        this.message_size = message_size;
    }

    public int getThread_size() {
        return thread_size;
    }

    public void setThread_size(int thread_size) {
        this.thread_size = thread_size;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
