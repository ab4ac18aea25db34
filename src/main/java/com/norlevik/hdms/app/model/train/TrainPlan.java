/*
 * Describes one training plan: its name, eid and text fields, the asker's contact data, and begin
 * and end strings for the course and for enrollment. It also holds seat and headcount numbers,
 * teacher, monitor and student flags, the qiandao key, phase and counters, location data, nested
 * lists of students, teachers, phases and monitors, and a Discuss forum. Values are only stored
 * and returned: no getter computes from another field, and no setter checks its input. Forum and
 * the four lists come back as new empty objects that are not stored. Eid, begin, enroll_begin and
 * enroll_end come back as "", and every other reference getter may return null.
 */
package com.norlevik.hdms.app.model.train;

import com.norlevik.hdms.app.model.Discuss;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization walks every non-transient field. The Discuss, TrainStudent, TrainTeacher,
 * TrainPhase and DiscussMonitor instances held here must be serializable at runtime for writing a
 * plan to succeed.
 */
public class TrainPlan implements Serializable{
    private boolean view_othersinfo;
    private boolean enrollable;
    private String name;
    private String eid;
    private String des;
    private String asker;
    private String asker_image;
    private String asker_phone;
    private String asker_email;
    private String objective;
    private int status;
    private String statusLabel;
    private String location;
    private String coordinate;
    private String reason;
    private String address;
    private String signinaddress;
    private String begin;
    private String end;
    private String enroll_begin;
    private String enroll_end;
    private String serial;
    private String comment;
    private String qiandao_key;
    private String qiandao_phase;
    private int candidates;
    private int seats;
    private int requesting;
    private int session;
    private int hours;
    private int waiting;
    private int studnets;
    private List<TrainStudent> students;
    private List<TrainTeacher> teachers;
    private List<TrainPhase> phases;
    /**
     * These three boolean fields carry an "is" prefix. Their getters are isTeacher(), isMonitor()
     * and isStudent(), and their setters are setIsTeacher, setIsMonitor and setIsStudent, so code
     * that pairs accessors by bean naming must use these exact names.
     */
    private boolean isTeacher;
    private boolean isMonitor;
    private boolean isStudent;
    private List<DiscussMonitor> monitors;
    private int qiandaoCon;
    private String qiandaoConLabel;
    private Discuss forum;
    /**
     * Stored as a float with no unit or bounds check; it is 0.0 when never set.
     */
    private float range;
    private boolean open;


    public Discuss getForum() {
        // A null forum gives a new Discuss on each call, and that object is not stored, so edits
        // to it are lost. Use setForum to attach a forum.
        return forum == null ? new Discuss() : forum;
    }

    public void setForum(Discuss forum) {
        this.forum = forum;
    }

    public String getEid() {
        // Returns "" instead of null, so callers can compare or concatenate the eid without a null
        // check. An empty result means the field is either unset or set to "".
        return eid == null ? "" : eid;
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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getBegin() {
        return begin == null ? "" : begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        // Unlike getBegin, this returns the field as is, so it may be null while getBegin returns
        // "".
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEnroll_begin() {
        // Null becomes "" here and in getEnroll_end, so an unset enrollment window reads as two
        // empty strings.
        return enroll_begin == null ? "" : enroll_begin;
    }

    public void setEnroll_begin(String enroll_begin) {
        this.enroll_begin = enroll_begin;
    }

    public String getEnroll_end() {
        return enroll_end == null ? "" : enroll_end;
    }

    public void setEnroll_end(String enroll_end) {
        this.enroll_end = enroll_end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusLabel() {
        // The label is stored beside status and never derived from it, so both setters must be
        // called to keep the two matching.
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public String getAsker() {
        return asker;
    }

    public void setAsker(String asker) {
        this.asker = asker;
    }

    public String getAsker_image() {
        return asker_image;
    }

    public void setAsker_image(String asker_image) {
        this.asker_image = asker_image;
    }

    public String getAsker_email() {
        return asker_email;
    }

    public void setAsker_email(String asker_email) {
        this.asker_email = asker_email;
    }

    public String getAsker_phone() {
        return asker_phone;
    }

    public void setAsker_phone(String asker_phone) {
        this.asker_phone = asker_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isEnrollable() {
        return enrollable;
    }

    public void setEnrollable(boolean enrollable) {
        this.enrollable = enrollable;
    }

    public String getQiandao_key() {
        return qiandao_key;
    }

    public void setQiandao_key(String qiandao_key) {
        this.qiandao_key = qiandao_key;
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

    public List<TrainStudent> getStudents() {
        // Returns a throwaway empty list when the field is unset, and adding to it does not change
        // the plan. The same holds for teachers, phases and monitors.
        return students == null ? new ArrayList<>() : students;
    }

    public void setStudents(List<TrainStudent> students) {
        this.students = students;
    }

    public int getRequesting() {
        return requesting;
    }

    public void setRequesting(int requesting) {
        this.requesting = requesting;
    }

    public int getStudnets() {
        // Returns the int field studnets, which is separate from the students list. This class
        // does not keep the two in step, so the count may differ from getStudents().size().
        return studnets;
    }

    public void setStudnets(int studnets) {
        this.studnets = studnets;
    }

    public int getWaiting() {
        return waiting;
    }

    public void setWaiting(int waiting) {
        this.waiting = waiting;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public List<TrainTeacher> getTeachers() {
        return teachers == null ? new ArrayList<>() : teachers;
    }

    public void setTeachers(List<TrainTeacher> teachers) {
        this.teachers = teachers;
    }

    public List<TrainPhase> getPhases() {
        return phases == null ? new ArrayList<>() : phases;
    }

    public void setPhases(List<TrainPhase> phases) {
        this.phases = phases;
    }

    public boolean isMonitor() {
        return isMonitor;
    }

    public void setIsMonitor(boolean monitor) {
        isMonitor = monitor;
    }

    public int getQiandaoCon() {
        // Same pattern as status and statusLabel: the count and its label are set separately.
        return qiandaoCon;
    }

    public void setQiandaoCon(int qiandaoCon) {
        this.qiandaoCon = qiandaoCon;
    }

    public String getQiandaoConLabel() {
        return qiandaoConLabel;
    }

    public void setQiandaoConLabel(String qiandaoConLabel) {
        this.qiandaoConLabel = qiandaoConLabel;
    }

    public String getQiandao_phase() {
        return qiandao_phase;
    }

    public void setQiandao_phase(String qiandao_phase) {
        this.qiandao_phase = qiandao_phase;
    }

    public List<DiscussMonitor> getMonitors() {
        // Follows the same throwaway-list rule as getStudents, so setMonitors must be called to
        // keep any added DiscussMonitor entries.
        return monitors == null ? new ArrayList<>() : monitors;
    }

    public void setMonitors(List<DiscussMonitor> monitors) {
        this.monitors = monitors;
    }

    public boolean isStudent() {
        return isStudent;
    }

    public void setIsStudent(boolean student) {
        isStudent = student;
    }


    public boolean isView_othersinfo() {
        return view_othersinfo;
    }

    public void setView_othersinfo(boolean view_othersinfo) {
        this.view_othersinfo = view_othersinfo;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getSigninaddress() {
        return signinaddress;
    }

    public void setSigninaddress(String signinaddress) {
        this.signinaddress = signinaddress;
    }
}
