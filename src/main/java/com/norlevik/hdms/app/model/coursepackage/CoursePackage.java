/*
 * Holds a course package as delivered to the screens, together with its nested data. That data is
 * the certificate (CoursePackageCert), the learner's Result, and a tree of sections, then folders,
 * then child courses used by the store adapter. Unlike the ORMLite models, it has no database
 * annotations, so it is only kept in memory or passed as a Serializable. Most members are plain
 * fields with accessors. The only derived values are getDesArr and getDesImageArr: getDesArr
 * parses the des text into typed parts, and getDesImageArr filters that parse down to picture
 * urls.
 */
package com.norlevik.hdms.app.model.coursepackage;

import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable, every field holding an object must also be serializable at run time. The
 * nested types shown here (cert, Result, sections) implement Serializable.
 */
public class CoursePackage implements Serializable {

    private String eid;
    private String name;
    private String title;
    private String des;
    private String keywords;
    private String imageUrl;
    private String adimage;
    private String msg;
    private int status;
    private int learners;
    /**
     * score is a float while points is a double; the two are stored independently and never
     * combined here.
     */
    private float score;
    private double points;
    private float price;
    private float discount;
    /**
     * firstRelease, latestRelease and sugDate are kept as raw strings and are never parsed in this
     * class.
     */
    private int masterMins;
    private String firstRelease;
    private String latestRelease;
    /**
     * currentVersion and learnVersion are independent ints. Nothing here compares them or keeps
     * them in line with latestVersionAvailable or learnVersionFinished.
     */
    private int currentVersion;
    private int learnVersion;
    private int versionUpdateType;
    private String end;
    private String tip;
    private String tipText;
    private String sugDate;
    /**
     * total and passCount are stored separately from the children list, so this class never
     * recounts them from it.
     */
    private int total;
    private int passCount;
    private CoursePackageCert cert;
    /**
     * A separate object from the boolean passed field below; each can be set without the other.
     */
    private Result result;
    /**
     * Top of the section, folder, child tree. It stays null until it is set, and the getter
     * returns the same list object, so changes made through it alter this package.
     */
    private List<CoursePackageSection> children;
    private List<PassCheck> passchecks;
    private List<CoursePackageRecord> records;
    private boolean assignable;
    private boolean byHand;
    /**
     * The field name is used as it stands, and its accessors isCancalable and setCancalable follow
     * it.
     */
    private boolean cancalable;
    private boolean creditEnable;
    private boolean favorited;
    private boolean firstPassed;
    private boolean latestVersionAvailable;
    private boolean learnVersionFinished;
    private boolean local;
    private boolean needReCalculate;
    private boolean passed;
    private boolean relearning;
    private boolean showDiscount;
    private boolean showPassed;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdimage() {
        return adimage;
    }

    public void setAdimage(String adimage) {
        this.adimage = adimage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLearners() {
        return learners;
    }

    public void setLearners(int learners) {
        this.learners = learners;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;
    }

    public String getFirstRelease() {
        return firstRelease;
    }

    public void setFirstRelease(String firstRelease) {
        this.firstRelease = firstRelease;
    }

    public String getLatestRelease() {
        return latestRelease;
    }

    public void setLatestRelease(String latestRelease) {
        this.latestRelease = latestRelease;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getLearnVersion() {
        return learnVersion;
    }

    public void setLearnVersion(int learnVersion) {
        this.learnVersion = learnVersion;
    }

    public int getVersionUpdateType() {
        return versionUpdateType;
    }

    public void setVersionUpdateType(int versionUpdateType) {
        this.versionUpdateType = versionUpdateType;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getSugDate() {
        return sugDate;
    }

    public void setSugDate(String sugDate) {
        this.sugDate = sugDate;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public CoursePackageCert getCert() {
        return cert;
    }

    public void setCert(CoursePackageCert cert) {
        this.cert = cert;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<CoursePackageSection> getChildren() {
        return children;
    }

    public void setChildren(List<CoursePackageSection> children) {
        this.children = children;
    }

    public List<PassCheck> getPasschecks() {
        return passchecks;
    }

    public void setPasschecks(List<PassCheck> passchecks) {
        this.passchecks = passchecks;
    }

    public List<CoursePackageRecord> getRecords() {
        return records;
    }

    public void setRecords(List<CoursePackageRecord> records) {
        this.records = records;
    }

    public boolean isAssignable() {
        return assignable;
    }

    public void setAssignable(boolean assignable) {
        this.assignable = assignable;
    }

    public boolean isByHand() {
        return byHand;
    }

    public void setByHand(boolean byHand) {
        this.byHand = byHand;
    }

    public boolean isCancalable() {
        return cancalable;
    }

    public void setCancalable(boolean cancalable) {
        this.cancalable = cancalable;
    }

    public boolean isCreditEnable() {
        return creditEnable;
    }

    public void setCreditEnable(boolean creditEnable) {
        this.creditEnable = creditEnable;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isFirstPassed() {
        return firstPassed;
    }

    public void setFirstPassed(boolean firstPassed) {
        this.firstPassed = firstPassed;
    }

    public boolean isLatestVersionAvailable() {
        return latestVersionAvailable;
    }

    public void setLatestVersionAvailable(boolean latestVersionAvailable) {
        this.latestVersionAvailable = latestVersionAvailable;
    }

    public boolean isLearnVersionFinished() {
        return learnVersionFinished;
    }

    public void setLearnVersionFinished(boolean learnVersionFinished) {
        this.learnVersionFinished = learnVersionFinished;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isNeedReCalculate() {
        return needReCalculate;
    }

    public void setNeedReCalculate(boolean needReCalculate) {
        this.needReCalculate = needReCalculate;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isRelearning() {
        return relearning;
    }

    public void setRelearning(boolean relearning) {
        this.relearning = relearning;
    }

    public boolean isShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
    }

    public boolean isShowPassed() {
        return showPassed;
    }

    public void setShowPassed(boolean showPassed) {
        this.showPassed = showPassed;
    }

    /**
     * des split into text / pic / video parts.
     */
    public List<ThreadDetailReplyAndPost> getDesArr() {
        // Each call runs StrUtils.separateStrForMix on the current des with a new empty list.
        // Nothing is cached, so every call repeats the parse and returns a new list.
        return StrUtils.separateStrForMix(des, new ArrayList<ThreadDetailReplyAndPost>());
    }

    /**
     * The urls of the pictures in des, in order.
     */
    public List<String> getDesImageArr() {
        // Reparses des through getDesArr on each call. The result is a new list, which is empty
        // when no part is a picture.
        List<String> urls = new ArrayList<>();
        for (ThreadDetailReplyAndPost part : getDesArr()) {
            // The literal comes first, so a part whose type is null simply fails the test. The
            // match ignores case, so "PIC" also counts. For parts text, pic(u1), video, Pic(u2)
            // the result is [u1, u2].
            if ("pic".equalsIgnoreCase(part.getType())) {
                // A picture part's url is added as is, so a part with a null url puts a null into
                // the list.
                urls.add(part.getUrl());
            }
        }
        return urls;
    }

    /**
     * The learner's result in this package.
     */
    public static class Result implements Serializable {

        /**
         * Defaults to false, and it is independent of the outer CoursePackage's own passed flag.
         */
        private boolean passed;

        public boolean isPassed() {
            return passed;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }
    }
}
