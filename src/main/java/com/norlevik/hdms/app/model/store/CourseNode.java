/*
 * Models one course node, such as a video, news item or test, and passes it between Android
 * components as a Parcelable while also being Serializable. Most string getters turn null into an
 * empty string, and object getters turn null into a new default instance. The header, player and
 * footer getters split the HTML in content around an embedded video player. Each caches its result
 * in its own field, and that field is returned unchanged when content holds no such player.
 */
package com.norlevik.hdms.app.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.ui.main.course.model.CourseVideoRecord;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseNode implements Parcelable, Serializable {

    private String eid;
    private String title;
    private String content;
    private String type; // node_type, "video", "news", "test"
    private String test_id;
    private boolean isRead;
    private String url;
    private int status; // 0,锁定  1,解锁
    private int masterMins;
    private int index;
    private boolean isLast;
    private Exam exam;
    private int courseType; // 1,Easy  2,爆米花

    private int contentMins;
    private String content_url;
    private String content_image;

    private String headerBody;
    /**
     * Markers for the embedded player: beginTag marks where the header ends, and endTag marks
     * where the footer begins.
     */
    private final String beginTag = "<img id=\"video_player";
    private final String endTag = ".m3u8";
    /**
     * Non-greedy capture from the first data-url=" up to the next m3u8; the suffix sits outside
     * the group and is added back in getPlayerBody.
     */
    private static final String playerRegex = "data-url=\"(.*?)m3u8";
    private String playerBody;
    private String footerBody;

    private String image;
    private int preNodeStatus;
    private String token;
    private String api_server;

    private long mediaRecord;
    private int mastery;

    private CourseVideoRecord videoRecord;

    private boolean hasMasterPass;

    public CourseNode() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing one side alone
     * misaligns every later field. Fields that are never written, such as courseType, contentMins,
     * content_url, image, token and videoRecord, keep their defaults after unparceling.
     */
    protected CourseNode(Parcel in) {
        eid = in.readString();
        title = in.readString();
        content = in.readString();
        type = in.readString();
        test_id = in.readString();
        isRead = in.readByte() != 0;
        url = in.readString();
        status = in.readInt();
        masterMins = in.readInt();
        index = in.readInt();
        isLast = in.readByte() != 0;
        // Exam travels through writeSerializable and readSerializable, so the cast here depends on
        // it staying Serializable.
        exam = (Exam)in.readSerializable();
        hasMasterPass = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(test_id);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeInt(masterMins);
        dest.writeInt(index);
        dest.writeByte((byte) (isLast ? 1 : 0));
        dest.writeSerializable(exam);
        dest.writeByte((byte) (hasMasterPass ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<CourseNode> CREATOR = new Creator<CourseNode>() {
        @Override
        public CourseNode createFromParcel(Parcel in) {
            return new CourseNode(in);
        }

        @Override
        public CourseNode[] newArray(int size) {
            return new CourseNode[size];
        }
    };

    public boolean isHasMasterPass() {
        return hasMasterPass;
    }

    public void setHasMasterPass(boolean hasMasterPass) {
        this.hasMasterPass = hasMasterPass;
    }

    public CourseVideoRecord getVideoRecord() {
        // A null record yields a new CourseVideoRecord on every call, and it is not stored, so
        // changes to it are not kept on this node; getExam behaves the same way.
        return videoRecord == null ? new CourseVideoRecord() : videoRecord;
    }

    public void setVideoRecord(CourseVideoRecord videoRecord) {
        this.videoRecord = videoRecord;
    }

    public String getContent_url() {
        return content_url == null ? "" : content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getContent_image() {
        return content_image == null ? "" : content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }

    public int getContentMins() {
        return contentMins;
    }

    public void setContentMins(int contentMins) {
        this.contentMins = contentMins;
    }

    public int getMastery() {
        return mastery;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public long getMediaRecord() {
        return mediaRecord;
    }

    public void setMediaRecord(long mediaRecord) {
        this.mediaRecord = mediaRecord;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPreNodeStatus() {
        return preNodeStatus;
    }

    public void setPreNodeStatus(int preNodeStatus) {
        this.preNodeStatus = preNodeStatus;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public Exam getExam() {
        return exam == null ? new Exam() : exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;
    }


    public String getApi_server() {
        return api_server;
    }

    public void setApi_server(String api_server) {
        this.api_server = api_server;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        // Single quotes become double quotes, so <a href='x'> reads as <a href="x">. The field
        // itself is unchanged, and the header, player and footer getters use the raw field.
        return content == null ? "" : content.replace("'", "\"");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTest_id() {
        return test_id == null ? "" : test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeaderBody() {
        // The header is recomputed only when content holds cobo_video, the player tag and .m3u8.
        // It is everything before the first player tag, so "<p>Intro</p><img id="video_player1"
        // ..." gives "<p>Intro</p>".
        if (content != null && content.contains("cobo_video") && content.contains(beginTag) && content.contains(endTag)) {
            int indexOfVideo = content.indexOf(beginTag);
            headerBody = content.substring(0, indexOfVideo);
        }
        return headerBody == null ? "" : headerBody;
    }

    public void setHeaderBody(String headerBody) {
        this.headerBody = headerBody;
    }

    public String getPlayerBody() {
        // Checks for video_player rather than the full beginTag, so this getter can match content
        // that the header and footer getters skip.
        if (content != null && content.contains("cobo_video") && content.contains("video_player") && content.contains(endTag)) {
            Pattern pattern = Pattern.compile(playerRegex);
            Matcher matcher = pattern.matcher(content);
            // When no data-url matches, any earlier playerBody stays. For data-url="v/a.m3u8",
            // group 1 is "v/a." and the result is "v/a.m3u8".
            if (matcher.find()) {
                playerBody = matcher.group(1) + "m3u8";
            }
        }
        return playerBody == null ? "" : playerBody;
    }

    public void setPlayerBody(String playerBody) {
        this.playerBody = playerBody;
    }

    public String getFooterBody() {
        if (content != null && content.contains("cobo_video") && content.contains(beginTag) && content.contains(endTag)) {
            // Takes the first .m3u8 anywhere in content as the end of the player.
            int indexOfVideo = content.indexOf(endTag);
            // Skips 9 characters from the index: the 5 of ".m3u8" plus 4 more, so a tail of at
            // least 4 characters after the suffix is assumed; with fewer the footer is empty.
            footerBody = content.substring(Math.min(indexOfVideo + 1 + 8, content.length()), content.length());
        }
        return footerBody == null ? "" : footerBody;
    }

    public void setFooterBody(String footerBody) {
        this.footerBody = footerBody;
    }
}
