/*
 * Builds the per-person thread tab of the all-threads fragment, narrowed by the fixed filter
 * "idea" and given no summary listener.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

/**
 * One person's threads filtered to the "idea" type.
 */
public class DiscussSomeoneThreadIdeaFragment extends DiscussSomeoneThreadAllFragment {

    public static DiscussSomeoneThreadIdeaFragment newInstance(String someoneEid) {
        DiscussSomeoneThreadIdeaFragment fragment = new DiscussSomeoneThreadIdeaFragment();
        fragment.someoneEid = someoneEid;
        fragment.filter = "idea";
        return fragment;
    }
}
