package com.norlevik.hdms.app.model;

import com.norlevik.hdms.app.ui.login.model.UserTag;

import java.util.List;

/**
 * The profile answer read for its tags: the user's chosen tags in "mytags".
 */
public class Profile2 {

    private List<UserTag> mytags;

    public List<UserTag> getMytags() {
        return mytags;
    }

    public void setMytags(List<UserTag> mytags) {
        this.mytags = mytags;
    }
}
