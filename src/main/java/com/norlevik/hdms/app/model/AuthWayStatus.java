/*
 * Serializable pair of flags telling whether an email address and a mobile number are available;
 * both read false until their setters run.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class AuthWayStatus implements Serializable {
    private boolean hasEmail;
    private boolean hasMobile;

    public boolean isHasEmail() {
        return hasEmail;
    }

    public void setHasEmail(boolean hasEmail) {
        this.hasEmail = hasEmail;
    }

    public boolean isHasMobile() {
        return hasMobile;
    }

    public void setHasMobile(boolean hasMobile) {
        this.hasMobile = hasMobile;
    }
}
