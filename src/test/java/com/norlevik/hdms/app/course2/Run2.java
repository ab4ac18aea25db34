package com.norlevik.hdms.app.course2;

import android.app.Activity;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;

/** What the course creation, management, list and path tests need beyond StartPath. */
final class Run2 {

    private Run2() {
    }

    /** Logs in and taps the main screen's "我的" tab. */
    static Activity myTab() throws Exception {
        Activity main = StartPath.loginToMain();
        StartPath.tap(main, R.id.tab_rb_d);
        return main;
    }

    /** Types the text into the text editor screen and saves it: the screen under it, back in front. */
    static Activity type(Activity editor, String text) throws Exception {
        ((EditText) editor.findViewById(R.id.edit_info_edittext)).setText(text);
        StartPath.tap(editor.getWindow().getDecorView(), "保存");
        return StartPath.closed(editor);
    }

    /** Runs the app until the screen, which waits for the stand-in before it closes, has closed: the screen under it. */
    static Activity closing(Activity screen) throws Exception {
        return StartPath.closed(StartPath.runUntil(screen, Activity::isFinishing, 5000));
    }

    /** Logs in and goes from the "我的" tab through 我创建的, filtered to online courses, into the course manager of the course. */
    static Activity manager(String course) throws Exception {
        return manager(StartPath.loginToMain(), course);
    }

    /** From the main screen's "我的" tab through 我创建的, filtered to online courses, into the course manager of the course. */
    static Activity manager(Activity main, String course) throws Exception {
        StartPath.tap(main, R.id.tab_rb_d);
        Activity mine = StartPath.tap(main, R.id.my_report_creates_bbg);
        StartPath.tap(mine, R.id.my_creat_sort_icon);
        StartPath.tapMenu(mine, "在线课程");
        StartPath.tapMenu(mine, "确定");
        StartPath.until(mine, "距离结束还剩：待定");
        StartPath.scrollTo(mine, course);
        return StartPath.tap(mine, course);
    }
}
