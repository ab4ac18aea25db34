/*
 * Builds a small popup whose only content is a text view describing the active network. The
 * network is read once in the constructor, so later changes do not show.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down that shows the host which network the stream goes out on.
 */
public class NetWorkInfoDialog extends PopupWindow {

    public NetWorkInfoDialog(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both leave info null, and either
        // case falls through to the unavailable text below.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.parseColor("#CC000000"));
        textView.setTextColor(Color.WHITE);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(info != null && info.isConnected() ? "当前网络：" + info.getTypeName() : "当前网络不可用");
        setContentView(textView);
        // Marks the popup as touchable outside its bounds. Placing and showing it is left to the
        // caller.
        setOutsideTouchable(true);
    }
}
