package com.norlevik.hdms.app.ui.main.edoc;

import com.norlevik.hdms.app.ui.main.jupt.JEDataFragment;

/**
 * The document centre ("资料中心") as a menu fragment: the four-tab document screen of
 * JEDataFragment, a home page only when the menu marks it as one.
 */
public class EDataFragment extends JEDataFragment {

    @Override
    public boolean isHome() {
        return isHome;
    }
}
