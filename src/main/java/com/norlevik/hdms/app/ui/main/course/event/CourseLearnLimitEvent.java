/*
 * Holds no state; an instance is identified by its class alone.
 */
package com.norlevik.hdms.app.ui.main.course.event;

public class CourseLearnLimitEvent {

    public CourseLearnLimitEvent() {
    }

}
