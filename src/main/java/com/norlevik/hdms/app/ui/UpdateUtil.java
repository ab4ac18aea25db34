package com.norlevik.hdms.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlevik.hdms.app.util.ToastUtil;

/**
 * App update helper: sends the user to the app's page in the installed store.
 */
public class UpdateUtil {

    public static void goAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showErrorShortToast("未找到应用市场");
        }
    }
}
