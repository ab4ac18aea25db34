package com.norlevik.hdms.app.course;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.norlevik.hdms.app.StartPath;

/** What the course tests need beyond StartPath: a tap on one view of a list row. */
final class CourseRun {

    private CourseRun() {
    }

    /** Taps the view of the id in the list row that shows the text; the screen in front then. */
    static Activity tapIn(Activity screen, String text, int id) throws Exception {
        View view = StartPath.find(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + StartPath.visibleTexts(screen));
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return StartPath.tap(screen, view.findViewById(id));
    }
}
