package com.norlevik.hdms.app.home;

import android.app.Activity;

import com.norlevik.hdms.app.StartPath;

/** What the home tests share beyond StartPath: a tap on a home tile. */
final class Home {

    private Home() {
    }

    /** Logs in and taps the text on the home tab, swiping its list to it: the screen in front then. */
    static Activity tapOnHome(String text) throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        StartPath.scrollTo(main, text);
        return StartPath.tap(main, text);
    }
}
