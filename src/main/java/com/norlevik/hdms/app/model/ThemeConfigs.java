/*
 * Holds the app's theme and feature settings as one object whose fields carry @DatabaseField, so
 * ORMLite reads and writes each as a column. bottomNavigation is stored as a single serialized
 * value rather than as plain columns. The static getThemeConfigs returns the instance held by
 * ThemeConfigsSingleton, so it yields null until that holder has been given an instance. Several
 * String getters and the list getter replace null with an empty value, while the rest return the
 * field exactly as stored, null included.
 */
package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.types.SerializableType;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a fresh instance starts with every boolean
 * false, every int 0, and every String and the list null until setters or ORMLite fill them in.
 */
public class ThemeConfigs {

    /**
     * 是否允许复制粘帖，true 允许；false 不允许
     */
    @DatabaseField
    private boolean supportCopy;

    @DatabaseField
    private int tagSizeRequired;


    /**
     * 新增课程的默认必修设置：1 默认为必修课程，0 默认为可选课程
     */
    @DatabaseField
    private int compulsoryDefault;

    /**
     * 是否要求设置过期时间
     */
    @DatabaseField
    private boolean requireExpireDate;

    /***
     *  是否启用个人设置
     */
    @DatabaseField
    private boolean showPersonSet;

    /***
     *  启动兴趣选择页
     */
    @DatabaseField
    private boolean showInterestTag;

    /***
     *  是否显示课程已学/未学的标示
     */
    @DatabaseField
    private boolean hasSelectedTag;

    /***
     *  是否展示课程通过提示
     */
    @DatabaseField
    private boolean showCoursePassTips;

    /***
     *  是否显示课程列表中的时间和评论数
     */
    @DatabaseField
    private boolean showLatestThread;

    /***
     *  评论最低字数限制
     */
    @DatabaseField
    private int minCommentLength;

    /***
     *  默认启用评论
     */
    @DatabaseField
    private boolean defaultComment;

    /***
     *  课程/首页列表点击后提示
     */
    @DatabaseField
    private String courseTips;

    /***
     *  开启点击tips
     */
    @DatabaseField
    private boolean showTips;

    @DatabaseField
    private boolean packageRankShow;

    //主图下插入新闻配置
    @DatabaseField
    private String newsEid;
    /**
     * Part of the news setting together with newsEid; getNewsTitle returns it unchanged, so it can
     * be null.
     */
    @DatabaseField
    private String newsTitle;

    /**
     * 群组是否为成本中心
     */
    @DatabaseField
    private boolean groupIsCostCenter;

    //是否是管理员
    @DatabaseField
    private boolean isAdmin;

    //个人中心，学习地图的样式：1 样式一，2 样式二
    @DatabaseField
    private int learnMapStyle;

    //名人名言
    @DatabaseField
    private String famous;
    //智慧启迪
    @DatabaseField
    private String wisdom;

    //后台配置的背景样式
    @DatabaseField
    private String backgroudImage;

    /**
     * SerializableType makes ORMLite store the whole list as Java-serialized bytes in one column.
     * The list and each TabBarModel in it must therefore be Serializable, and changing
     * TabBarModel's class shape can stop rows saved earlier from being read back.
     */
    @DatabaseField(persisterClass = SerializableType.class)
    private List<TabBarModel> bottomNavigation;

    //学习中课程文件点击可否预览，默认 false
    @DatabaseField
    private boolean isAllowPdfPreview;

    //是否隐藏学习页积分卡及规则展示
    @DatabaseField
    private boolean learnInfoLayoutHidden;

    //是否隐藏个人中心等级、收益
    @DatabaseField
    private boolean speyh;

    //添加轻课描述内容
    @DatabaseField
    private String easyCourseMaterialDescription;

    //添加轻课大小 单位：M
    @DatabaseField
    private int easyCourseMaterialSize;

    /***
     *  是否允许内容和考试相关联
     */
    @DatabaseField
    private boolean contentRequireExam;

    /**
     * 导航栏背景颜色
     */
    @DatabaseField
    private String actionBarBackgroundColor;

    /**
     * 导航栏标题颜色
     */
    @DatabaseField
    private String actionBarTitleColor;

    /**
     * The colour settings are kept as plain strings with no parsing or format check here, and
     * their getters return null when unset.
     */
    @DatabaseField
    private String iconBackgroundColor;

    @DatabaseField
    private String lineColor;

    @DatabaseField
    private String btnBackgroundColor;

    @DatabaseField
    private String btnTextColor;


    /**
     * logo, title, start_bg and logon_bg are returned by their getters exactly as stored, so each
     * can be null.
     */
    @DatabaseField
    private String logo;
    @DatabaseField
    private String title;
    @DatabaseField
    private String start_bg;
    @DatabaseField
    private String logon_bg;

    /**
     * 线下培训内容是否展示，“stop”不展示，“start”展示
     */
    @DatabaseField
    private String offlineLearning;

    /**
     * Unlike the branding strings above, the getters for edition and corporation turn null into an
     * empty string.
     */
    @DatabaseField
    private String edition;
    @DatabaseField
    private String corporation;

    /**
     * Plain int with no unit or range check here; it reads 0 when never set.
     */
    @DatabaseField
    private int paperResultDelay;

    @DatabaseField
    private String fameBackground;

    //域名
    @DatabaseField
    private String domain;

    /**
     *  employeeCanSetEasyTag   是否支持员工自己设置兴趣标签
     */
    @DatabaseField
    private boolean employeeCanSetEasyTag;


    /**
     * 应用更新控制
     * updateAnn  false  无更新,
     * updateContent  更新提示内容
     */
    @DatabaseField
    private boolean updateAnn;
    /**
     * Text paired with the updateAnn flag; getUpdateContent returns "" instead of null.
     */
    @DatabaseField
    private String updateContent;

    /**
     * 培训文档的类型，逗号分隔，如 "CHECK,ADMIN,SELF,ARCHIVE"
     */
    @DatabaseField
    private String trainFileTypes;

    /**
     * 水印
     * 默认false
     */
    @DatabaseField
    private boolean waterprint;

    public boolean isSupportCopy() {
        return supportCopy;
    }

    public void setSupportCopy(boolean supportCopy) {
        this.supportCopy = supportCopy;
    }

    public int getTagSizeRequired() {
        return tagSizeRequired;
    }

    public void setTagSizeRequired(int tagSizeRequired) {
        this.tagSizeRequired = tagSizeRequired;
    }

    public int getCompulsoryDefault() {
        return compulsoryDefault;
    }

    public void setCompulsoryDefault(int compulsoryDefault) {
        this.compulsoryDefault = compulsoryDefault;
    }

    public boolean isRequireExpireDate() {
        return requireExpireDate;
    }

    public void setRequireExpireDate(boolean requireExpireDate) {
        this.requireExpireDate = requireExpireDate;
    }

    public boolean isShowPersonSet() {
        return showPersonSet;
    }

    public void setShowPersonSet(boolean showPersonSet) {
        this.showPersonSet = showPersonSet;
    }

    public boolean isShowInterestTag() {
        return showInterestTag;
    }

    public void setShowInterestTag(boolean showInterestTag) {
        this.showInterestTag = showInterestTag;
    }

    public boolean isHasSelectedTag() {
        return hasSelectedTag;
    }

    public void setHasSelectedTag(boolean hasSelectedTag) {
        this.hasSelectedTag = hasSelectedTag;
    }

    public boolean isShowCoursePassTips() {
        return showCoursePassTips;
    }

    public void setShowCoursePassTips(boolean showCoursePassTips) {
        this.showCoursePassTips = showCoursePassTips;
    }

    public boolean isShowLatestThread() {
        return showLatestThread;
    }

    public void setShowLatestThread(boolean showLatestThread) {
        this.showLatestThread = showLatestThread;
    }

    public int getMinCommentLength() {
        return minCommentLength;
    }

    public void setMinCommentLength(int minCommentLength) {
        this.minCommentLength = minCommentLength;
    }

    public boolean isDefaultComment() {
        return defaultComment;
    }

    public void setDefaultComment(boolean defaultComment) {
        this.defaultComment = defaultComment;
    }

    public String getCourseTips() {
        // Falls back to "" so an unset tip reads as an empty string rather than null.
        return courseTips==null? "":courseTips;
    }

    public void setCourseTips(String courseTips) {
        this.courseTips = courseTips;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public boolean isPackageRankShow() {
        return packageRankShow;
    }

    public void setPackageRankShow(boolean packageRankShow) {
        this.packageRankShow = packageRankShow;
    }

    public String getNewsEid() {
        return newsEid;
    }

    public void setNewsEid(String newsEid) {
        this.newsEid = newsEid;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public boolean isGroupIsCostCenter() {
        return groupIsCostCenter;
    }

    public void setGroupIsCostCenter(boolean groupIsCostCenter) {
        this.groupIsCostCenter = groupIsCostCenter;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public int getLearnMapStyle() {
        return learnMapStyle;
    }

    public void setLearnMapStyle(int learnMapStyle) {
        this.learnMapStyle = learnMapStyle;
    }

    public String getFamous() {
        // famous, wisdom and backgroudImage share this rule: null comes back as "".
        return famous == null ? "" : famous;
    }

    public void setFamous(String famous) {
        this.famous = famous;
    }

    public String getWisdom() {
        return wisdom == null ? "" : wisdom;
    }

    public void setWisdom(String wisdom) {
        this.wisdom = wisdom;
    }

    public String getBackgroudImage() {
        return backgroudImage == null ? "" : backgroudImage;
    }

    public void setBackgroudImage(String backgroudImage) {
        this.backgroudImage = backgroudImage;
    }

    public List<TabBarModel> getBottomNavigation() {
        // When the field is null, each call creates a new empty ArrayList and does not store it,
        // so adding to that list leaves the config unchanged. Once a list has been set, the stored
        // list itself is returned and changes to it are kept.
        return bottomNavigation == null ? new ArrayList<>() : bottomNavigation;
    }

    public void setBottomNavigation(List<TabBarModel> bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }

    public boolean isContentRequireExam() {
        return contentRequireExam;
    }

    public void setContentRequireExam(boolean contentRequireExam) {
        this.contentRequireExam = contentRequireExam;
    }

    public String getActionBarBackgroundColor() {
        return actionBarBackgroundColor;
    }

    public void setActionBarBackgroundColor(String actionBarBackgroundColor) {
        this.actionBarBackgroundColor = actionBarBackgroundColor;
    }

    public String getActionBarTitleColor() {
        return actionBarTitleColor;
    }

    public void setActionBarTitleColor(String actionBarTitleColor) {
        this.actionBarTitleColor = actionBarTitleColor;
    }

    public String getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    public void setIconBackgroundColor(String iconBackgroundColor) {
        this.iconBackgroundColor = iconBackgroundColor;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public String getBtnBackgroundColor() {
        return btnBackgroundColor;
    }

    public void setBtnBackgroundColor(String btnBackgroundColor) {
        this.btnBackgroundColor = btnBackgroundColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(String btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_bg() {
        return start_bg;
    }

    public void setStart_bg(String start_bg) {
        this.start_bg = start_bg;
    }

    public String getLogon_bg() {
        return logon_bg;
    }

    public void setLogon_bg(String logon_bg) {
        this.logon_bg = logon_bg;
    }

    public String getOfflineLearning() {
        // Returned raw, so a null value matches neither "start" nor "stop", and any comparison
        // must allow for null.
        return offlineLearning;
    }

    public void setOfflineLearning(String offlineLearning) {
        this.offlineLearning = offlineLearning;
    }

    public String getEdition() {
        return edition==null? "":edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCorporation() {
        return corporation==null? "" : corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public int getPaperResultDelay() {
        return paperResultDelay;
    }

    public void setPaperResultDelay(int paperResultDelay) {
        this.paperResultDelay = paperResultDelay;
    }

    public String getFameBackground() {
        // Null becomes "", the same as the other background and text getters that guard against
        // null.
        return fameBackground == null? "" : fameBackground;
    }

    public void setFameBackground(String fameBackground) {
        this.fameBackground = fameBackground;
    }

    public String getDomain() {
        // Returned as stored; may be null.
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isEmployeeCanSetEasyTag() {
        return employeeCanSetEasyTag;
    }

    public void setEmployeeCanSetEasyTag(boolean employeeCanSetEasyTag) {
        this.employeeCanSetEasyTag = employeeCanSetEasyTag;
    }

    public boolean isUpdateAnn() {
        return updateAnn;
    }

    public void setUpdateAnn(boolean updateAnn) {
        this.updateAnn = updateAnn;
    }

    public String getUpdateContent() {
        return updateContent == null? "" : updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getTrainFileTypes() {
        // Returns the comma-separated string unsplit, e.g. "CHECK,ADMIN,SELF,ARCHIVE" as a single
        // value, and may return null. Splitting it into types is left to the caller.
        return trainFileTypes;
    }

    public void setTrainFileTypes(String trainFileTypes) {
        this.trainFileTypes = trainFileTypes;
    }

    public boolean isWaterprint() {
        return waterprint;
    }

    public void setWaterprint(boolean waterprint) {
        this.waterprint = waterprint;
    }

    public boolean isAllowPdfPreview() {
        return isAllowPdfPreview;
    }

    public void setAllowPdfPreview(boolean allowPdfPreview) {
        isAllowPdfPreview = allowPdfPreview;
    }

    public boolean isLearnInfoLayoutHidden() {
        return learnInfoLayoutHidden;
    }

    public void setLearnInfoLayoutHidden(boolean learnInfoLayoutHidden) {
        this.learnInfoLayoutHidden = learnInfoLayoutHidden;
    }

    public boolean isSpeyh() {
        return speyh;
    }

    public void setSpeyh(boolean speyh) {
        this.speyh = speyh;
    }

    public String getEasyCourseMaterialDescription() {
        // Returned as stored, so it may be null, unlike the guarded string getters.
        return easyCourseMaterialDescription;
    }

    public void setEasyCourseMaterialDescription(String easyCourseMaterialDescription) {
        this.easyCourseMaterialDescription = easyCourseMaterialDescription;
    }

    public int getEasyCourseMaterialSize() {
        // Measured in M according to the field comment; an unset value reads 0.
        return easyCourseMaterialSize;
    }

    public void setEasyCourseMaterialSize(int easyCourseMaterialSize) {
        this.easyCourseMaterialSize = easyCourseMaterialSize;
    }

    //通过单例模式获取
    public static ThemeConfigs getThemeConfigs() {
        // Reads through the shared singleton, so it returns null until
        // ThemeConfigsSingleton.setThemeConfigs has stored an instance. Every caller gets that
        // same object, so a setter called on the result changes it for all of them.
        return ThemeConfigsSingleton.getInstance().getThemeConfigs();
    }
}
