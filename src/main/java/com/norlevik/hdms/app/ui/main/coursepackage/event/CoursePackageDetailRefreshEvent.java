/*
 * An empty marker event whose type alone is the signal; it carries no payload.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.event;

public class CoursePackageDetailRefreshEvent {

    public CoursePackageDetailRefreshEvent() { }
}
