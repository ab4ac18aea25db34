/*
 * Holds a teacher's name, image, email, org, position and resume as Strings with no logic. resume
 * is a single String, so any structure in it is up to the code that reads it. Every field starts
 * null, and each getter returns null until its matching setter runs.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainTeacher implements Serializable {

    private String name;
    private String image;
    private String email;
    private String org;
    private String position;
    private String resume;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }
}
