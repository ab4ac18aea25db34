/*
 * Represents one answer in a discussion thread as a Serializable bean with author, thread,
 * like-count and flag fields. Mixed content in body1 is split on demand: getBody1Arr rebuilds its
 * list from body1 through StrUtils.separateStrForMix on each call, and getBody1ImgaeArr derives
 * picture URLs from that split. isMine and isThread_isMine compare stored creator ids with the
 * logged-in user's id from StateApplication at call time and overwrite the cached flags. Several
 * string getters map null to "", and setter_id maps null to "0".
 */
package com.norlevik.hdms.app.ui.main.discuss.model;

import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscussAnswer implements Serializable {

    private String body;
    private String creator_name;
    private String creator_eid;
    private String image;
    private String eid;
    private String thread_eid;
    private int liked;
    private String creation;
    private String modified;
    private boolean isProfessional;  // 专业回答
    private boolean isCorrect;   // 正确答案
    private boolean isMyLike;
    private int size;
    private boolean isNoComment;  // 禁止评论
    private boolean isMine;
    private boolean bottom;
    private String thread_name;

    private String body1;   // 文本，语音，图片，视频混合

    private String setter_id;

    private boolean thread_isLimited;
    private String thread_creator_eid;
    private boolean thread_isMine;
    private int answerSize;

    private List<ThreadDetailReplyAndPost> body1Arr;   // 由 body1 拆分
    private List<String> body1ImgaeArr;

    private boolean empty;

    public String getEid() {
        return eid==null?"":eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getThread_eid() {
        return thread_eid;
    }

    public void setThread_eid(String thread_eid) {
        this.thread_eid = thread_eid;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public boolean isProfessional() {
        return isProfessional;
    }

    public void setProfessional(boolean professional) {
        isProfessional = professional;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public boolean isNoComment() {
        return isNoComment;
    }

    public void setNoComment(boolean noComment) {
        isNoComment = noComment;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getCreator_eid() {
        return creator_eid;
    }

    public void setCreator_eid(String creator_eid) {
        this.creator_eid = creator_eid;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public void setMyLike(boolean myLike) {
        isMyLike = myLike;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public String getThread_name() {
        return thread_name==null?"":thread_name;
    }

    public void setThread_name(String thread_name) {
        this.thread_name = thread_name;
    }

    /**
     * A new list is made on every call and replaces the cached one, including a list stored by
     * setBodyArr. The splitter is handed that empty list, and its return value is what gets cached
     * and returned.
     */
    public List<ThreadDetailReplyAndPost> getBody1Arr() {
        body1Arr = new ArrayList<>();
        // A null or empty body1 returns the empty list without calling the splitter.
        if (body1 == null || StrUtils.isEmpty(body1)) return body1Arr;
        body1Arr = StrUtils.separateStrForMix(body1, body1Arr);
        return body1Arr;
    }

    public void setBodyArr(List<ThreadDetailReplyAndPost> body1Arr) {
        this.body1Arr = body1Arr;
    }

    /**
     * Re-splits body1 through getBody1Arr on each call and keeps, in order, the URL of every part
     * whose type matches "pic" ignoring case. For example, parts text, pic(a), voice, pic(b) give
     * [a, b].
     */
    public List<String> getBody1ImgaeArr() {
        body1ImgaeArr = new ArrayList<>();
        for (ThreadDetailReplyAndPost post : getBody1Arr()) {
            if (post.getType().equalsIgnoreCase("pic")) {
                body1ImgaeArr.add(post.getUrl());
            }
        }
        return body1ImgaeArr;
    }

    public void setBodyImgaeArr(List<String> body1ImgaeArr) {
        this.body1ImgaeArr = body1ImgaeArr;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getBody1() {
        return body1==null?"":body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getSetter_id() {
        // A null setter_id reads as "0" rather than "", unlike the other null-safe getters here.
        return setter_id==null?"0":setter_id;
    }

    public void setSetter_id(String setter_id) {
        this.setter_id = setter_id;
    }

    public boolean isThread_isLimited() {
        return thread_isLimited;
    }

    public void setThread_isLimited(boolean thread_isLimited) {
        this.thread_isLimited = thread_isLimited;
    }

    /**
     * Recomputed on each call by a case-insensitive comparison of creator_eid with the current
     * user's id, and cached in isMine. A value set through setMine only lasts until the next call.
     * creator_eid is read directly, so it is expected to have been set.
     */
    public boolean isMine() {
        String myEid = StateApplication.getUserEid();
        isMine = creator_eid.equalsIgnoreCase(myEid);
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public String getThread_creator_eid() {
        return thread_creator_eid==null?"":thread_creator_eid;
    }

    public void setThread_creator_eid(String thread_creator_eid) {
        this.thread_creator_eid = thread_creator_eid;
    }

    /**
     * Same per-call comparison as isMine, but against thread_creator_eid. The field is read
     * directly, not through its null-safe getter.
     */
    public boolean isThread_isMine() {
        String myEid = StateApplication.getUserEid();
        thread_isMine = thread_creator_eid.equalsIgnoreCase(myEid);
        return thread_isMine;
    }

    public void setThread_isMine(boolean thread_isMine) {
        this.thread_isMine = thread_isMine;
    }

    public int getAnswerSize() {
        return answerSize;
    }

    public void setAnswerSize(int answerSize) {
        this.answerSize = answerSize;
    }
}
