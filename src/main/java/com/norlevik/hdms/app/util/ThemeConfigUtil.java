/*
 * Answers questions about edition, domain and test accounts, using the theme configuration held by
 * ThemeConfigsSingleton and the app's package name. configEdition underlies every edition check.
 * It returns the configured edition, or FR when none is set, and the other edition methods compare
 * that value ignoring case. The test-user checks also load the current profile through
 * ProfileDaoImpl by StateApplication's user eid. They then match its username against a fixed
 * account for each package.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;

import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.ui.StateApplication;

public class ThemeConfigUtil {
    public static String configEdition() {
        String edition = "FR";
        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // A null or empty edition counts as unset, so configIsFR is true while no configuration is
        // present.
        if (themeConfigs != null && themeConfigs.getEdition() != null && themeConfigs.getEdition().length() > 0) {
            edition = themeConfigs.getEdition();
        }
        return edition;
    }

    public static boolean configTabBarSpecial() {
        String edition = configEdition();
        boolean special = false;
        // EN, UL and PR, in any case, mark the tab bar as special; every other edition, including
        // the FR default, does not.
        if (edition.equalsIgnoreCase("EN") || edition.equalsIgnoreCase("UL") || edition.equalsIgnoreCase("PR")) {
            special = true;
        }
        return special;
    }

    public static boolean configIsPartner() {
        String edition = configEdition();
        boolean isPartner = edition.equalsIgnoreCase("CV");
        return isPartner;
    }

    public static boolean configIsFR() {
        String edition = configEdition();
        boolean isFR = edition.equalsIgnoreCase("FR");
        return isFR;
    }

    public static boolean isGTJA(Context context) {
        String packageName = context.getPackageName();
        // Only an exact, case-insensitive match of the whole package name counts.
        if (packageName != null && packageName.equalsIgnoreCase("com.norlevik.hdms.gtja")) {
            return true;
        }
        return false;
    }

    public static boolean isGTJATestUser(Context context) {
        String packageName = context.getPackageName();
        // queryByEid runs on every call, even when the package does not match.
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        if (packageName != null && packageName.equalsIgnoreCase("com.norlevik.hdms.gtja")
                && profile != null && profile.getUsername().equalsIgnoreCase("android@client.example")) {
            return true;
        }
        return false;
    }

    public static boolean isTestUser(Context context) {
        String packageName = context.getPackageName();
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        // True only for the two exact package and username pairs; the right username under the
        // other package does not count.
        if ((packageName != null && packageName.equalsIgnoreCase("com.norlevik.hdms.gtja")
                && profile != null && profile.getUsername().equalsIgnoreCase("android@client.example"))
                || (packageName != null && packageName.equalsIgnoreCase("com.norlevik.hdms.app")
                && profile != null && profile.getUsername().equalsIgnoreCase("android@vendor.example"))) {
            return true;
        }
        return false;
    }

    public static String getDomain() {
        String domain = "";
        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // Returns an empty string when no configuration or edition is set; otherwise it returns
        // the configured domain as it is.
        if (themeConfigs != null && themeConfigs.getEdition() != null && themeConfigs.getEdition().length() > 0) {
            domain = themeConfigs.getDomain();
        }
        return domain;
    }

    public static boolean isOwnDomain() {
        // A null domain compares as not equal, since equalsIgnoreCase is called on the constants.
        if ("home".equalsIgnoreCase(getDomain()) || "test".equalsIgnoreCase(getDomain())) {
            return true;
        }
        return false;
    }
}
