/*
 * Serializable bean for one discussion topic or post, carrying its forum, creator, counts, display
 * flags and raw body text. Most string getters turn a null field into an empty string, and
 * getMonitors turns a null list into an empty one, so display code can read them without null
 * checks; body, body1, subject, creator_name and monitor_photo are returned as stored. Several
 * getters recompute their value on each call instead of returning what a setter stored: isHelp
 * from type, getSizeStr from size, getBody1Arr and getBody1ImgaeArr from body1, and
 * setterIsCreateor from two eids.
 */
package com.norlevik.hdms.app.model;

import com.norlevik.hdms.app.model.train.DiscussMonitor;
import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表实体类
 *
 */
public class Discuss implements Serializable {

    private long forum_id;
    private String creator_eid;
    private String forum_eid;
    private long id;
    private String name;
    private String creation;
    private String image;
    private String modified;
    /**
     * Read through getSize, which turns any negative value into 0, and through getSizeStr.
     */
    private int size;
    private int tsize;
    private String forumName;
    private String lasterPoster;
    private int cared;
    private boolean toped;
    private String monitor_photo;
    private List<DiscussMonitor> monitors;
    private String eid;
    private String creator_name;
    private boolean bottom;     //判断是否是底部的一个cell
    private boolean isLimited;
    private boolean isElite;
    private int answers;
    private String body;
    private int liked;
    private boolean isNocomment;
    private String desc;
    private String type;
    private String forum_name;
    private boolean isMyLike;
    private boolean isMyCare;
    private boolean favorited;
    private String body1;
    /**
     * Rewritten from type every time isHelp runs; there is no setter, so it never holds an
     * independent value.
     */
    private boolean isHelp;
    /**
     * Overwritten by getSizeStr on each call, so a value from setSizeStr only lasts until the next
     * read.
     */
    private String sizeStr;
    private boolean isMonitor;
    private boolean isRelease;
    private boolean isMine;
    private boolean isAttVisible;
    private boolean isReplied;      //回答显示罩层
    private String subject;         //帖子标题
    /**
     * getBody1Arr replaces it from body1 on every call, discarding any list passed to setBody1Arr.
     */
    private List<ThreadDetailReplyAndPost> body1Arr; //帖子内容解析
    /**
     * Likewise replaced on each getBody1ImgaeArr call by the picture URLs parsed out of body1.
     */
    private List<String> body1ImgaeArr;             //答案区域的图片资源
    private int filterSize;                         //筛选后的大小
    private int myCommentSize;                      //我的评论数

    private boolean hasCorrectAnswer;               //是否存在正确答案 flag
    private boolean hasProAnswer;                   //是否存在管理员答案
    /**
     * Stays null until set, but reads back as "0" through getCorrectAnswerSetter.
     */
    private String correctAnswerSetter;             //设置正确答案设置者
    private boolean setterIsCreateor;               //正确答案是否是贴主设置

    public int getMyCommentSize() {
        return myCommentSize;
    }

    public void setMyCommentSize(int myCommentSize) {
        this.myCommentSize = myCommentSize;
    }

    public int getFilterSize() {
        return filterSize;
    }

    public void setFilterSize(int filterSize) {
        this.filterSize = filterSize;
    }

    /**
     * Maps null to "", as most string getters here do, so list and detail views can show or
     * compare it without a null check.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCreation() {
        return creation == null ? "" : creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getModified() {
        return modified == null ? "" : modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Clamps at zero: a stored -3 reads as 0, a stored 5 as 5.
     */
    public int getSize() {
        return size > 0 ? size : 0;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTsize() {
        return tsize;
    }

    public void setTsize(int tsize) {
        this.tsize = tsize;
    }

    public String getForumName() {
        return forumName == null ? "" : forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getLasterPoster() {
        return lasterPoster == null ? "" : lasterPoster;
    }

    public void setLasterPoster(String lasterPoster) {
        this.lasterPoster = lasterPoster;
    }

    public int getCared() {
        return cared;
    }

    public void setCared(int cared) {
        this.cared = cared;
    }

    public void setToped(boolean toped) {
        this.toped = toped;
    }

    public boolean isToped() {
        return toped;
    }

    public long getForum_id() {
        return forum_id;
    }

    public void setForum_id(long forum_id) {
        this.forum_id = forum_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMonitor_photo() {
        return monitor_photo;
    }

    public void setMonitor_photo(String monitor_photo) {
        this.monitor_photo = monitor_photo;
    }

    /**
     * A null field yields a fresh empty list that is not saved back, so adding monitors to that
     * result leaves this object unchanged; call setMonitors instead.
     */
    public List<DiscussMonitor> getMonitors() {
        return monitors == null ? new ArrayList<DiscussMonitor>() : monitors;
    }

    public void setMonitors(List<DiscussMonitor> monitors) {
        this.monitors = monitors;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on eid, compared ignoring case. Null or a non-Discuss argument is
        // never equal, and hashCode is overridden to match.
        if (!(o instanceof Discuss)) {
            return false;
        }
        return (((Discuss) o).getEid().equalsIgnoreCase(this.eid));
    }

    @Override
    public int hashCode() {
        // Folds each char of eid (null counts as "") through toUpperCase and then toLowerCase, so
        // eids that differ only in letter case hash alike; for example "Ab" and "aB" both give
        // 31*97+98 = 3105, and an empty eid gives 0.
        int h = 0;
        for (char c : getEid().toCharArray()) {
            // Same multiply-by-31 accumulation as String.hashCode, run over the folded chars;
            // overflow simply wraps within int.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(c));
        }
        return h;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    /**
     * Fields named isX are exposed as isX and setX without the prefix, so setLimited writes
     * isLimited.
     */
    public boolean isLimited() {
        return isLimited;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public boolean isElite() {
        return isElite;
    }

    public void setElite(boolean elite) {
        isElite = elite;
    }

    public int getAnswers() {
        return answers;
    }

    public void setAnswers(int answers) {
        this.answers = answers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public boolean isNocomment() {
        return isNocomment;
    }

    public void setNocomment(boolean nocomment) {
        isNocomment = nocomment;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads forum_name, a field separate from forumName; each getter returns only its own field.
     */
    public String getForum_name() {
        return (forum_name == null ? "" : forum_name);
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    /**
     * Null maps to "", the value setterIsCreateor compares against when no creator eid was set.
     */
    public String getCreator_eid() {
        return creator_eid == null ? "" : creator_eid;
    }

    public void setCreator_eid(String creator_eid) {
        this.creator_eid = creator_eid;
    }

    public String getForum_eid() {
        return forum_eid == null ? "" : forum_eid;
    }

    public void setForum_eid(String forum_eid) {
        this.forum_eid = forum_eid;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public void setMyLike(boolean myLike) {
        isMyLike = myLike;
    }

    public boolean isMyCare() {
        return isMyCare;
    }

    public void setMyCare(boolean myCare) {
        isMyCare = myCare;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public boolean isHelp() {
        // Recomputed on each call: true only when type is "3" ignoring case, so a null or empty
        // type gives false; the result is also written back to the field.
        isHelp = getType().equalsIgnoreCase("3");
        return isHelp;
    }

    public String getSizeStr() {
        // Passes the stored size to StrUtils.pareseKWStr on every call and keeps the result in
        // sizeStr.
        return sizeStr = StrUtils.pareseKWStr(this.size);
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public boolean isMonitor() {
        return isMonitor;
    }

    public void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public boolean isRelease() {
        return isRelease;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }

    public boolean isAttVisible() {
        return isAttVisible;
    }

    public void setAttVisible(boolean attVisible) {
        isAttVisible = attVisible;
    }

    public boolean isReplied() {
        return isReplied;
    }

    public void setReplied(boolean replied) {
        isReplied = replied;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<ThreadDetailReplyAndPost> getBody1Arr() {
        // A null or empty body1 yields a new empty list without calling the parser; otherwise
        // body1 is parsed afresh into a new list on every call, and that result replaces the
        // field, so repeated calls repeat the parsing work.
        if (this.body1 != null && this.body1.length() > 0) {
            body1Arr = StrUtils.separateStrForMix(this.body1, new ArrayList<ThreadDetailReplyAndPost>());
        } else {
            body1Arr = new ArrayList<>();
        }
        return body1Arr;
    }

    public void setBody1Arr(List<ThreadDetailReplyAndPost> body1Arr) {
        this.body1Arr = body1Arr;
    }

    public List<String> getBody1ImgaeArr() {
        // Calls getBody1Arr, so body1 is parsed again here; only entries whose type is "pic" in
        // any case contribute their URL, in body order, and a fresh list is stored and returned
        // each time.
        List<String> lst = new ArrayList<>();
        for (ThreadDetailReplyAndPost model : getBody1Arr()) {
            if (model.getType().equalsIgnoreCase("pic")) {
                lst.add(model.getUrl());
            }
        }
        body1ImgaeArr = lst;
        return body1ImgaeArr;
    }

    public void setBody1ImgaeArr(List<String> body1ImgaeArr) {
        this.body1ImgaeArr = body1ImgaeArr;
    }

    public boolean isHasCorrectAnswer() {
        return hasCorrectAnswer;
    }

    public void setHasCorrectAnswer(boolean hasCorrectAnswer) {
        this.hasCorrectAnswer = hasCorrectAnswer;
    }

    public String getCorrectAnswerSetter() {
        // A null setter reads as "0", so the comparison in setterIsCreateor never sees null.
        return correctAnswerSetter == null ? "0" : correctAnswerSetter;
    }

    public void setCorrectAnswerSetter(String correctAnswerSetter) {
        this.correctAnswerSetter = correctAnswerSetter;
    }

    public boolean setterIsCreateor() {
        // Computed on each call from the two eids ignoring case; for example setter "E7" with
        // creator "e7" gives true, while a null setter ("0") against a null creator ("") gives
        // false.
        return (getCorrectAnswerSetter().equalsIgnoreCase(this.getCreator_eid()));
    }

    public void setSetterIsCreateor(boolean setterIsCreateor) {
        this.setterIsCreateor = setterIsCreateor;
    }

    public boolean hasProAnswer() {
        // Returns the stored flag unchanged; nothing in this class derives it.
        return hasProAnswer;
    }

    public void setHasProAnswer(boolean hasProAnswer) {
        this.hasProAnswer = hasProAnswer;
    }
}
