/*
 * Serializable bean for one vote's detail. An outer envelope (status, msg, title, imageUrl,
 * favorited) wraps a nested Data that holds the vote itself and its choices as VoteDetailChoice
 * items. Most String getters turn null into "", so views can set the text directly. getData
 * returns a fresh Data when none was set, and that Data's getters then give "", 0, false and null.
 * msg and the choices list are the exceptions and can come back null.
 */
package com.norlevik.hdms.app.ui.main.vote.model;

import java.io.Serializable;
import java.util.List;

/**
 * 投票详情; status 0 is viewable, -20 means no permission (title and imageUrl then describe the page)
 */
public class VoteDetail implements Serializable {

    /**
     * An int field, so it reads 0 when absent, the same value as a viewable detail.
     */
    private int status;
    private String msg;
    private String title;
    private String imageUrl;
    private boolean favorited;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        // Unlike title and imageUrl, msg is returned as stored and may be null.
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        // A no-permission page may come without a title; it then reads as "" rather than null.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public Data getData() {
        // The fresh Data is not stored, so changes made through its setters are lost unless
        // setData is called. Each call made while the field is null builds a new object.
        return data == null ? new Data() : data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * The vote itself: texts, begin and end as received strings, type codes, question limits and
     * state flags.
     */
    public static class Data implements Serializable {

        private String eid;
        private String name;
        private String des;
        private String imgUrl;
        private String begin;
        private String end;
        private String other;
        private String otherDesc;
        private int voteType;
        private int quesType;
        private int viewType;
        /**
         * Both limits are held as received and read 0 when absent.
         */
        private int minQuesLimit;
        private int maxQuesLimit;
        private boolean voted;
        private boolean leader;
        private boolean alreadyEnd;
        private boolean enableOther;
        private List<VoteDetailChoice> choices;

        public String getEid() {
            // Every String getter of Data maps null to "", so an absent field shows as blank text
            // instead of throwing.
            return eid == null ? "" : eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des == null ? "" : des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImgUrl() {
            return imgUrl == null ? "" : imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBegin() {
            return begin == null ? "" : begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end == null ? "" : end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getOther() {
            return other == null ? "" : other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getOtherDesc() {
            return otherDesc == null ? "" : otherDesc;
        }

        public void setOtherDesc(String otherDesc) {
            this.otherDesc = otherDesc;
        }

        public int getVoteType() {
            return voteType;
        }

        public void setVoteType(int voteType) {
            this.voteType = voteType;
        }

        public int getQuesType() {
            return quesType;
        }

        public void setQuesType(int quesType) {
            this.quesType = quesType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getMinQuesLimit() {
            return minQuesLimit;
        }

        public void setMinQuesLimit(int minQuesLimit) {
            this.minQuesLimit = minQuesLimit;
        }

        public int getMaxQuesLimit() {
            return maxQuesLimit;
        }

        public void setMaxQuesLimit(int maxQuesLimit) {
            this.maxQuesLimit = maxQuesLimit;
        }

        public boolean isVoted() {
            return voted;
        }

        public void setVoted(boolean voted) {
            this.voted = voted;
        }

        public boolean isLeader() {
            return leader;
        }

        public void setLeader(boolean leader) {
            this.leader = leader;
        }

        public boolean isAlreadyEnd() {
            return alreadyEnd;
        }

        public void setAlreadyEnd(boolean alreadyEnd) {
            this.alreadyEnd = alreadyEnd;
        }

        public boolean isEnableOther() {
            return enableOther;
        }

        public void setEnableOther(boolean enableOther) {
            this.enableOther = enableOther;
        }

        public List<VoteDetailChoice> getChoices() {
            // Unlike the other getters, this one returns the list as stored and may be null, so
            // check before iterating.
            return choices;
        }

        public void setChoices(List<VoteDetailChoice> choices) {
            this.choices = choices;
        }
    }
}
