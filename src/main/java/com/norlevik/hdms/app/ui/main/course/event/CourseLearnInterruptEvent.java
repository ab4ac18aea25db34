/*
 * Has no fields and an empty constructor, so it carries no data.
 */
package com.norlevik.hdms.app.ui.main.course.event;

public class CourseLearnInterruptEvent {

    public CourseLearnInterruptEvent() {
    }

}
