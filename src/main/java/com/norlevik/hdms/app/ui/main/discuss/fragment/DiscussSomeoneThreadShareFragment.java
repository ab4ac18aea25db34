/*
 * Builds the per-person thread tab of the all-threads fragment, narrowed by the fixed filter
 * "share" and given no summary listener.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

/**
 * One person's threads filtered to the "share" type.
 */
public class DiscussSomeoneThreadShareFragment extends DiscussSomeoneThreadAllFragment {

    public static DiscussSomeoneThreadShareFragment newInstance(String someoneEid) {
        DiscussSomeoneThreadShareFragment fragment = new DiscussSomeoneThreadShareFragment();
        fragment.someoneEid = someoneEid;
        fragment.filter = "share";
        return fragment;
    }
}
