package com.norlevik.hdms.app.exam;

import android.app.Activity;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.model.Task;

/** What the exam part's tests share beyond StartPath: a task opened from the 我的任务 tab. */
final class ExamPath {

    private ExamPath() {
    }

    /** On the main screen, opens the 我的任务 tab, scrolls its list to the task of that name, taps it and returns the screen it opens. */
    static Activity task(Activity main, String name) throws Exception {
        StartPath.tap(main, R.id.tab_rb_c);    // the 我的任务 tab (the home tab shows a 我的任务 tile too)
        int[] at = {-1};
        StartPath.runUntil(main, a -> {
            ListView list = main.findViewById(R.id.my_task_list_listview);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof Task && name.equals(((Task) list.getItemAtPosition(i)).getName())) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000);
        ((ListView) main.findViewById(R.id.my_task_list_listview)).setSelection(at[0]);
        StartPath.until(main, name);
        return StartPath.runUntil(StartPath.tap(main, name), a -> a != main, 10000);
    }
}
