/*
 * Builds the per-person thread tab of the all-threads fragment, narrowed by the fixed filter
 * "help" and given no summary listener.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

/**
 * One person's threads filtered to the "help" type.
 */
public class DiscussSomeoneThreadHelpFragment extends DiscussSomeoneThreadAllFragment {

    public static DiscussSomeoneThreadHelpFragment newInstance(String someoneEid) {
        DiscussSomeoneThreadHelpFragment fragment = new DiscussSomeoneThreadHelpFragment();
        fragment.someoneEid = someoneEid;
        fragment.filter = "help";
        return fragment;
    }
}
