/*
 * ORMLite-mapped profile record holding identity and contact strings, an int gender, the
 * empserial, dept and pos fields, an admin flag and seven _changeable flags. The flags match
 * email, empserial, gender, mobile, name, nickname and phone; username, img, desc, dept and pos
 * have none. Every field is a @DatabaseField without columnName, so each column takes its field's
 * name, and adding or renaming a field changes the table ORMLite expects. The class holds no
 * logic, so pairing each field with its _changeable flag is left to callers.
 */
package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * The user's own profile (the profile answer's fields); ProfileDaoImpl keys rows by eid.
 */
public class Profile {

    /**
     * eid is the primary key (id = true), so ORMLite's createOrUpdate overwrites the row with the
     * same eid rather than adding a second one.
     */
    @DatabaseField(id = true)
    private String eid;

    @DatabaseField
    private String username;

    @DatabaseField
    private String name;

    @DatabaseField
    private String nickname;

    /**
     * A plain string column; nothing here checks its form.
     */
    @DatabaseField
    private String img;

    @DatabaseField
    private String email;

    /**
     * mobile and phone are separate columns; neither is copied into the other.
     */
    @DatabaseField
    private String mobile;

    @DatabaseField
    private String phone;

    /**
     * Stored as an int that defaults to 0; no range is checked, so any integer given is kept.
     */
    @DatabaseField
    private int gender;

    /**
     * desc is also an SQL keyword, so hand-written SQL naming this column needs it quoted.
     */
    @DatabaseField
    private String desc;

    /**
     * Stored as a String, so any leading zeros in it are kept.
     */
    @DatabaseField
    private String empserial;

    @DatabaseField
    private String dept;

    @DatabaseField
    private String pos;

    /**
     * admin has no _changeable counterpart and is stored like any other boolean column.
     */
    @DatabaseField
    private boolean admin;

    /**
     * Each _changeable flag has its own column and defaults to false, so a row saved without it
     * set reads false.
     */
    @DatabaseField
    private boolean email_changeable;

    @DatabaseField
    private boolean empserial_changeable;

    @DatabaseField
    private boolean gender_changeable;

    @DatabaseField
    private boolean mobile_changeable;

    /**
     * name_changeable and nickname_changeable are separate flags for the separate name and
     * nickname fields.
     */
    @DatabaseField
    private boolean name_changeable;

    @DatabaseField
    private boolean nickname_changeable;

    @DatabaseField
    private boolean phone_changeable;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmpserial() {
        return empserial;
    }

    public void setEmpserial(String empserial) {
        this.empserial = empserial;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isEmail_changeable() {
        return email_changeable;
    }

    public void setEmail_changeable(boolean email_changeable) {
        this.email_changeable = email_changeable;
    }

    public boolean isEmpserial_changeable() {
        return empserial_changeable;
    }

    public void setEmpserial_changeable(boolean empserial_changeable) {
        this.empserial_changeable = empserial_changeable;
    }

    public boolean isGender_changeable() {
        return gender_changeable;
    }

    public void setGender_changeable(boolean gender_changeable) {
        this.gender_changeable = gender_changeable;
    }

    public boolean isMobile_changeable() {
        return mobile_changeable;
    }

    public void setMobile_changeable(boolean mobile_changeable) {
        this.mobile_changeable = mobile_changeable;
    }

    public boolean isName_changeable() {
        return name_changeable;
    }

    public void setName_changeable(boolean name_changeable) {
        this.name_changeable = name_changeable;
    }

    public boolean isNickname_changeable() {
        return nickname_changeable;
    }

    public void setNickname_changeable(boolean nickname_changeable) {
        this.nickname_changeable = nickname_changeable;
    }

    public boolean isPhone_changeable() {
        return phone_changeable;
    }

    public void setPhone_changeable(boolean phone_changeable) {
        this.phone_changeable = phone_changeable;
    }
}
