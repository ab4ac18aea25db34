/*
 * Builds the per-person thread tab of the all-threads fragment, narrowed by the fixed filter
 * "casestudy" and given no summary listener.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

/**
 * One person's threads filtered to the "casestudy" type.
 */
public class DiscussSomeoneThreadCaseFragment extends DiscussSomeoneThreadAllFragment {

    public static DiscussSomeoneThreadCaseFragment newInstance(String someoneEid) {
        DiscussSomeoneThreadCaseFragment fragment = new DiscussSomeoneThreadCaseFragment();
        fragment.someoneEid = someoneEid;
        fragment.filter = "casestudy";
        return fragment;
    }
}
