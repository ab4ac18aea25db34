package com.norlevik.hdms.app.live;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.live.LiveActivity;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;

/** The live part's steps that StartPath lacks: its ways in from the main screen, a list row scrolled to, a form row's edit. */
final class Live {

    private Live() {
    }

    /** Login, the 选修课程 tab, its 直播 entry: the live class list. */
    static Activity lives() throws Exception {
        return lives(StartPath.loginToMain());
    }

    /** From the main screen, the 选修课程 tab, its 直播 entry: the live class list. */
    static Activity lives(Activity main) throws Exception {
        StartPath.tap(main, "选修课程");
        return StartPath.runUntil(StartPath.tap(main, "直播"), LiveActivity.class, 10000);
    }

    /** From the main screen, the 我的 tab, its 我创建的 entry: the user's creations. */
    static Activity myCreations(Activity main) throws Exception {
        StartPath.tap(main, "我的");
        return StartPath.runUntil(StartPath.tap(main, R.id.my_report_creates_bbg), MyCreateActivity.class, 10000);
    }

    /** The row of the screen's list that shows the text, scrolled to as a person does. */
    static View row(Activity screen, String text) throws Exception {
        AbsListView list = StartPath.first(screen.getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; StartPath.find(list, text) == null && i < list.getCount(); i++) {
            list.setSelection(i);
            StartPath.idle(100);
        }
        View view = StartPath.find(list, text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the live form's row, types the text into the edit screen it opens and saves it: the form again. */
    static Activity edit(Activity manage, String row, String text) throws Exception {
        Activity edit = StartPath.runUntil(StartPath.tap(manage, row), EditInfoActivity.class, 10000);
        ((EditText) edit.findViewById(R.id.edit_info_edittext)).setText(text);
        return StartPath.closed(StartPath.tap(edit, R.id.edit_info_save_textview));
    }
}
