package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.IntentUtils;

/**
 * Phone icon that opens the dialer for the stored number when tapped.
 */
public class PhoneTextView extends TextView {

    private String phone;

    public PhoneTextView(Context context) {
        this(context, null);
    }

    public PhoneTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_v3_phone));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no number set, a tap does nothing.
                if (!TextUtils.isEmpty(phone)) {
                    context.startActivity(IntentUtils.callPhone(phone));
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Swaps the icon so the disabled state is visible, as EmailTextView does.
        setBackgroundDrawable(getResources().getDrawable(enabled ? R.drawable.icon_v3_phone : R.drawable.icon_v3_phone_disable));
        super.setEnabled(enabled);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
