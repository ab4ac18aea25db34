/*
 * Contract for objects that can clone themselves and supply getDownloadResUrl, getFPath and
 * getOName strings.
 */
package com.norlevik.hdms.app.model;

public interface CloneableObject {

    public Object clone();

    public String getDownloadResUrl();

    public String getFPath();

    public String getOName();
}
