package com.norlevik.hdms.app.ui.main.home;

import com.norlevik.hdms.app.ui.WebUrlActivity;

/**
 * A portlet's page (discovery items, document and training file previews) shown by its url.
 */
public class HomePortletActivity extends WebUrlActivity {

    public static final String Intent_HomePortletActivity_title = "Intent_HomePortletActivity_title";
    public static final String Intent_HomePortletActivity_url = "Intent_HomePortletActivity_url";

    @Override
    protected String titleExtra() {
        return Intent_HomePortletActivity_title;
    }

    @Override
    protected String urlExtra() {
        return Intent_HomePortletActivity_url;
    }
}
