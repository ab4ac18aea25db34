/*
 * A full-width popup that shows an app update's title and description with cancel and update
 * buttons. The constructor stores the UpdateVersion, and initPop inflates the layout, sets the
 * window flags, wires the buttons and fills in the texts. Cancel saves through SaveUtil that the
 * prompt was dismissed for that version and then closes the popup. Update opens the app store and
 * leaves the popup open. A forced update hides cancel, which leaves no button that closes the
 * popup.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.UpdateVersion;
import com.norlevik.hdms.app.ui.UpdateUtil;
import com.norlevik.hdms.app.util.SaveUtil;

public class TTUpdatePopWindow extends PopupWindow {
    private TextView cancelTv;
    private TextView msgTv;
    private TextView titleTv;
    private TextView updateTv;
    private View verLine;

    private Context mContext;
    private UpdateVersion mUpdateVersion;

    public TTUpdatePopWindow(Context context,UpdateVersion mUpdateVersion) {
        this.mContext = context;
        this.mUpdateVersion = mUpdateVersion;
        initPop();
    }

    private void initPop() {
        View view = View.inflate(mContext, R.layout.update_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // 0x33000000 is black at alpha 0x33, about 20% opacity, drawn behind the content.
        setBackgroundDrawable(new ColorDrawable(0x33000000));
        setClippingEnabled(false);
        // This second call overrides the setFocusable(true) above, so the popup ends up not
        // focusable.
        setFocusable(false);
        titleTv = (TextView) view.findViewById(R.id.update_layout_title_tv);
        msgTv = (TextView) view.findViewById(R.id.update_layout_msg_tv);
        cancelTv = (TextView) view.findViewById(R.id.update_layout_cancel_tv);
        updateTv =(TextView)view.findViewById(R.id.update_layout_update_tv);
        verLine = view.findViewById(R.id.update_layout_ver_line);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel records the dismissed version and clears the once-only flag. The version
                // is only recorded when an update version is present.
                SaveUtil.setBooleanData(mContext,"UpdateVersion_OnlyShowOnce",false);
                if (mUpdateVersion != null) {
                    SaveUtil.setStringData(mContext, "UpdateVersion_Version",mUpdateVersion.getVersion());
                }
                dismiss();
            }
        });

        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUtil.goAppStore(mContext);
            }
        });

        // With a null version, the title, the message and the cancel button's visibility keep
        // their layout defaults.
        if (mUpdateVersion != null) {
            titleTv.setText(mUpdateVersion.getTitle());
            msgTv.setText(mUpdateVersion.getDesc());
            // The divider line is hidden together with the cancel button.
            if (mUpdateVersion.isForce()) {
                cancelTv.setVisibility(View.GONE);
                verLine.setVisibility(View.GONE);
            }else {
                cancelTv.setVisibility(View.VISIBLE);
                verLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height is stretched from the anchor's visible bottom to the screen
        // bottom, plus 100 px. For example, a 1920 px screen and a bottom of 200 give a height of
        // 1820. The height is set before super.showAsDropDown so that it applies when the popup
        // shows. Below API 24 the WRAP_CONTENT height from initPop stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + 100;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
