/*
 * Builds intents without starting them. ACTION_DIAL only opens the dialer with the number filled
 * in, and ACTION_SENDTO with a mailto Uri limits handlers to email apps, with subject and body as
 * extras.
 */
package com.norlevik.hdms.app.util;

import android.content.Intent;
import android.net.Uri;

/**
 * 拨号、发邮件的 Intent
 */
public class IntentUtils {

    public static Intent callPhone(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public static Intent sendEmail(String email, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return intent;
    }
}
