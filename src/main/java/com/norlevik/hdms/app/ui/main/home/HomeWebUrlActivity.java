/*
 * Returns from titleExtra and urlExtra the intent keys for the page title and link url. Callers
 * must put their values under these same names.
 */
package com.norlevik.hdms.app.ui.main.home;

import com.norlevik.hdms.app.ui.WebUrlActivity;

/**
 * A home tag item that links to a web page.
 */
public class HomeWebUrlActivity extends WebUrlActivity {

    public static final String Intent_HomeWebUrlActivity_Title = "Intent_HomeWebUrlActivity_Title";
    public static final String Intent_HomeWebUrlActivity_LinkUrl = "Intent_HomeWebUrlActivity_LinkUrl";

    @Override
    protected String titleExtra() {
        return Intent_HomeWebUrlActivity_Title;
    }

    @Override
    protected String urlExtra() {
        return Intent_HomeWebUrlActivity_LinkUrl;
    }
}
