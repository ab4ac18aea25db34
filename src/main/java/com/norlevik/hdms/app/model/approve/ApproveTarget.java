/*
 * Holds whatever is being approved in one request, as a single flat object whose fields cover
 * several kinds of target, plus a nested Budget. Nothing is computed or checked: each setter
 * stores its value, and unset fields keep their defaults (null for strings, lists and the budget,
 * 0 for ints and doubles, false for booleans). Dates, times, prices and budget amounts are kept as
 * strings exactly as set, so any ordering or arithmetic on them needs parsing first. ApproveDetail
 * holds one of these as its target, and Java serialization of it only succeeds if every nested
 * object and list element reached from it is also Serializable.
 */
package com.norlevik.hdms.app.model.approve;

import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.train.TrainContract;
import com.norlevik.hdms.app.model.train.TrainFile;

import java.io.Serializable;
import java.util.List;

public class ApproveTarget implements Serializable {

    /**
     * eid, base_eid and target_eid are three separate identifiers. No getter falls back from one
     * to another, so code must read the one it needs.
     */
    private String eid;
    private String base_eid;
    private String name;
    /**
     * partyName and party_name are separate fields: setting one leaves the other null.
     */
    private String partyName;
    /**
     * type is a string, while course_type and contentType are ints; the three are stored without
     * any link, and both ints read 0 until set.
     */
    private String type;
    private String creation;
    private int course_type;
    /**
     * beginn and endd are kept apart from begin and end below. Each pair is set on its own, and
     * neither pair is filled from the other.
     */
    private String beginn;
    private String endd;
    /**
     * maxTimes and pass_score are ints that read 0 when never set, so a stored 0 cannot be told
     * apart from a missing value.
     */
    private int maxTimes;
    private int pass_score;
    /**
     * A string, not a number, stored exactly as set.
     */
    private String time_limit;
    /**
     * correctAnswer and showRightOrWrong are strings, not booleans, so any check on them compares
     * text.
     */
    private String correctAnswer;
    private String showRightOrWrong;
    /**
     * Null until set; getPassCheckList returns this same list, so edits made through it change the
     * target.
     */
    private List<PassCheck> passCheckList;
    /**
     * Seven display flags, each false until set; none of them affects any other field here.
     */
    private boolean showReleased;
    private boolean autoPage;
    private boolean randomChoices;
    private boolean showKpoint;
    private boolean showQuestionScore;
    private boolean showScore;
    private boolean showTime;
    private String target_eid;
    /**
     * price and balance are strings, unlike est_fee and enrollmentFee below, which are doubles, so
     * comparing a price with est_fee means parsing price first.
     */
    private String price;
    private String balance;
    /**
     * Null until set, so a caller reading getBudget().getTotal() must check for null first.
     */
    private Budget budget;
    /**
     * begin, end, time, enroll_begin, enroll_end and expiredDate are plain strings with no parsing
     * here. Comparing two of them compares text, which orders times correctly only when both share
     * one fixed-width format.
     */
    private String begin;
    private String end;
    private String time;
    private String enroll_begin;
    private String enroll_end;
    private String expiredDate;
    /**
     * des and desc are two separate fields, and neither getter falls back to the other.
     */
    private String des;
    private String desc;
    /**
     * comment and sub_comment are stored independently; sub_comment is not derived from comment.
     */
    private String comment;
    private String sub_comment;
    private String reason;
    /**
     * A string, so a value such as '90' must be parsed before it can be added to another.
     */
    private String duration;
    private String certtype;
    private String easyTypeLabel;
    /**
     * leave_type, plan_type, certtype and easyTypeLabel are further type strings, each stored on
     * its own; none is checked against a fixed set of values.
     */
    private String leave_type;
    private String plan_type;
    private String scheduled;
    private String party_name;
    /**
     * depName is stored apart from deptTags, and neither is derived from the other.
     */
    private String depName;
    /**
     * deptTags and keywords are single strings, not lists, so any splitting into parts happens
     * outside this class.
     */
    private String deptTags;
    private String keywords;
    private String fileType;
    /**
     * size is a string here, stored as set and not numeric.
     */
    private String size;
    private String url;
    /**
     * One string rather than a list.
     */
    private String students;
    private int contentType;
    private int masterMins;
    /**
     * seats, candidates and enrolledSize are ints that read 0 until set, and limitSeats below is a
     * separate flag. Nothing ties them together: seats 30 with enrolledSize 35 is stored as given.
     */
    private int seats;
    private int candidates;
    private int enrolledSize;
    /**
     * est_fee and enrollmentFee are doubles, so adding fees can show binary rounding, such as 0.1
     * + 0.2 giving 0.30000000000000004.
     */
    private double est_fee;
    private double enrollmentFee;
    /**
     * Each list below is null, not empty, until set, and its getter returns the stored list
     * itself.
     */
    private List<String> linked;
    private List<ApprovePhase> phases;
    /**
     * estFees and trainingFees share the ApproveEstFees type but are separate lists; nothing here
     * sums their cost values into est_fee.
     */
    private List<ApproveEstFees> estFees;
    private List<ApproveEstFees> trainingFees;
    private List<EnrollOutField> enrollOutFields;
    /**
     * files and contracts hold types from the train package, and getFiles and getContracts hand
     * back the stored lists, so edits made through them change this target.
     */
    private List<TrainFile> files;
    private List<TrainContract> contracts;
    /**
     * Seven flags, each false until set and independent of the others; passed and released change
     * no list or count.
     */
    private boolean external;
    private boolean limitSeats;
    private boolean passed;
    private boolean released;
    private boolean enrollCancelable;
    private boolean euCourse;
    private boolean deptCourse;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getBase_eid() {
        return base_eid;
    }

    public void setBase_eid(String base_eid) {
        this.base_eid = base_eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getBeginn() {
        return beginn;
    }

    public void setBeginn(String beginn) {
        this.beginn = beginn;
    }

    public String getEndd() {
        return endd;
    }

    public void setEndd(String endd) {
        this.endd = endd;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public int getPass_score() {
        return pass_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getShowRightOrWrong() {
        return showRightOrWrong;
    }

    public void setShowRightOrWrong(String showRightOrWrong) {
        this.showRightOrWrong = showRightOrWrong;
    }

    public List<PassCheck> getPassCheckList() {
        return passCheckList;
    }

    public void setPassCheckList(List<PassCheck> passCheckList) {
        this.passCheckList = passCheckList;
    }

    public boolean isShowReleased() {
        return showReleased;
    }

    public void setShowReleased(boolean showReleased) {
        this.showReleased = showReleased;
    }

    public boolean isAutoPage() {
        return autoPage;
    }

    public void setAutoPage(boolean autoPage) {
        this.autoPage = autoPage;
    }

    public boolean isRandomChoices() {
        return randomChoices;
    }

    public void setRandomChoices(boolean randomChoices) {
        this.randomChoices = randomChoices;
    }

    public boolean isShowKpoint() {
        return showKpoint;
    }

    public void setShowKpoint(boolean showKpoint) {
        this.showKpoint = showKpoint;
    }

    public boolean isShowQuestionScore() {
        return showQuestionScore;
    }

    public void setShowQuestionScore(boolean showQuestionScore) {
        this.showQuestionScore = showQuestionScore;
    }

    public boolean isShowScore() {
        return showScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getTarget_eid() {
        return target_eid;
    }

    public void setTarget_eid(String target_eid) {
        this.target_eid = target_eid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Budget getBudget() {
        return budget;
    }

    public void setBudget(Budget budget) {
        this.budget = budget;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEnroll_begin() {
        return enroll_begin;
    }

    public void setEnroll_begin(String enroll_begin) {
        this.enroll_begin = enroll_begin;
    }

    public String getEnroll_end() {
        return enroll_end;
    }

    public void setEnroll_end(String enroll_end) {
        this.enroll_end = enroll_end;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSub_comment() {
        return sub_comment;
    }

    public void setSub_comment(String sub_comment) {
        this.sub_comment = sub_comment;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCerttype() {
        return certtype;
    }

    public void setCerttype(String certtype) {
        this.certtype = certtype;
    }

    public String getEasyTypeLabel() {
        return easyTypeLabel;
    }

    public void setEasyTypeLabel(String easyTypeLabel) {
        this.easyTypeLabel = easyTypeLabel;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public String getScheduled() {
        return scheduled;
    }

    public void setScheduled(String scheduled) {
        this.scheduled = scheduled;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDeptTags() {
        return deptTags;
    }

    public void setDeptTags(String deptTags) {
        this.deptTags = deptTags;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStudents() {
        return students;
    }

    public void setStudents(String students) {
        this.students = students;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getCandidates() {
        return candidates;
    }

    public void setCandidates(int candidates) {
        this.candidates = candidates;
    }

    public int getEnrolledSize() {
        return enrolledSize;
    }

    public void setEnrolledSize(int enrolledSize) {
        this.enrolledSize = enrolledSize;
    }

    public double getEst_fee() {
        return est_fee;
    }

    public void setEst_fee(double est_fee) {
        this.est_fee = est_fee;
    }

    public double getEnrollmentFee() {
        return enrollmentFee;
    }

    public void setEnrollmentFee(double enrollmentFee) {
        this.enrollmentFee = enrollmentFee;
    }

    public List<String> getLinked() {
        return linked;
    }

    public void setLinked(List<String> linked) {
        this.linked = linked;
    }

    public List<ApprovePhase> getPhases() {
        return phases;
    }

    public void setPhases(List<ApprovePhase> phases) {
        this.phases = phases;
    }

    public List<ApproveEstFees> getEstFees() {
        return estFees;
    }

    public void setEstFees(List<ApproveEstFees> estFees) {
        this.estFees = estFees;
    }

    public List<ApproveEstFees> getTrainingFees() {
        return trainingFees;
    }

    public void setTrainingFees(List<ApproveEstFees> trainingFees) {
        this.trainingFees = trainingFees;
    }

    public List<EnrollOutField> getEnrollOutFields() {
        return enrollOutFields;
    }

    public void setEnrollOutFields(List<EnrollOutField> enrollOutFields) {
        this.enrollOutFields = enrollOutFields;
    }

    public List<TrainFile> getFiles() {
        return files;
    }

    public void setFiles(List<TrainFile> files) {
        this.files = files;
    }

    public List<TrainContract> getContracts() {
        return contracts;
    }

    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes show here.
     */
    public void setContracts(List<TrainContract> contracts) {
        this.contracts = contracts;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public boolean isLimitSeats() {
        return limitSeats;
    }

    public void setLimitSeats(boolean limitSeats) {
        this.limitSeats = limitSeats;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public boolean isEnrollCancelable() {
        return enrollCancelable;
    }

    public void setEnrollCancelable(boolean enrollCancelable) {
        this.enrollCancelable = enrollCancelable;
    }

    public boolean isEuCourse() {
        return euCourse;
    }

    public void setEuCourse(boolean euCourse) {
        this.euCourse = euCourse;
    }

    public boolean isDeptCourse() {
        return deptCourse;
    }

    public void setDeptCourse(boolean deptCourse) {
        this.deptCourse = deptCourse;
    }

    /**
     * The department budget the request draws on.
     */
    public static class Budget implements Serializable {

        /**
         * All six budget figures are strings, so working out, for example, total minus used needs
         * parsing; remains and estRemains are stored as set, not computed from the others.
         */
        private String valid;
        private String total;
        private String remains;
        private String used;
        private String estUsed;
        private String estRemains;

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getRemains() {
            return remains;
        }

        public void setRemains(String remains) {
            this.remains = remains;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getEstUsed() {
            return estUsed;
        }

        public void setEstUsed(String estUsed) {
            this.estUsed = estUsed;
        }

        public String getEstRemains() {
            return estRemains;
        }

        public void setEstRemains(String estRemains) {
            this.estRemains = estRemains;
        }
    }
}
