/*
 * Holds the full state of one approval request: its status and the viewer's role flags, the
 * requester, the target being approved, the record list and three lists of comment strings.
 * Requester and ApproveTarget are nested objects held by reference. Java serialization of a detail
 * only succeeds if every object and list reached from it is also Serializable. Every getter
 * returns the stored reference, so a caller that changes a returned list changes this detail.
 */
package com.norlevik.hdms.app.model.approve;

import java.io.Serializable;
import java.util.List;

public class ApproveDetail implements Serializable {

    private int status;
    /**
     * Stored apart from status, and nothing here keeps the two in step, so setting one leaves the
     * other as it was.
     */
    private String statusLabel;
    /**
     * Four independent flags, each false until set; the class applies no rule between them, such
     * as lastChecker implying checker.
     */
    private boolean checker;
    private boolean lastChecker;
    private boolean allowCheck;
    private boolean current;
    private Requester requester;
    private ApproveTarget target;
    /**
     * Null, not empty, until set, so callers that loop over it must allow for null.
     */
    private List<ApproveRecord> records;
    /**
     * Three separate string lists, each null until set; none is merged into another.
     */
    private List<String> commentsApproval;
    private List<String> commentsPause;
    private List<String> commentsRefuse;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public boolean isChecker() {
        return checker;
    }

    public void setChecker(boolean checker) {
        this.checker = checker;
    }

    public boolean isLastChecker() {
        return lastChecker;
    }

    public void setLastChecker(boolean lastChecker) {
        this.lastChecker = lastChecker;
    }

    public boolean isAllowCheck() {
        return allowCheck;
    }

    public void setAllowCheck(boolean allowCheck) {
        this.allowCheck = allowCheck;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public Requester getRequester() {
        return requester;
    }

    public void setRequester(Requester requester) {
        this.requester = requester;
    }

    public ApproveTarget getTarget() {
        return target;
    }

    public void setTarget(ApproveTarget target) {
        this.target = target;
    }

    public List<ApproveRecord> getRecords() {
        return records;
    }

    public void setRecords(List<ApproveRecord> records) {
        this.records = records;
    }

    public List<String> getCommentsApproval() {
        return commentsApproval;
    }

    public void setCommentsApproval(List<String> commentsApproval) {
        this.commentsApproval = commentsApproval;
    }

    public List<String> getCommentsPause() {
        return commentsPause;
    }

    public void setCommentsPause(List<String> commentsPause) {
        this.commentsPause = commentsPause;
    }

    public List<String> getCommentsRefuse() {
        return commentsRefuse;
    }

    public void setCommentsRefuse(List<String> commentsRefuse) {
        this.commentsRefuse = commentsRefuse;
    }

    /**
     * The person who sent the request.
     */
    public static class Requester implements Serializable {

        /**
         * All five requester fields are strings, set one by one, with no check on the phone or
         * email format.
         */
        private String name;
        private String image;
        private String phone;
        private String email;
        private String dept;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }
    }
}
