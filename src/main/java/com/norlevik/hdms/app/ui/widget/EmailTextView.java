/*
 * A TextView drawn as an email icon that, when clicked after setEmail has given it a non-empty
 * address, starts the intent built by IntentUtils.sendEmail with two empty string arguments.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.IntentUtils;

public class EmailTextView extends TextView{

    private String email;

    public EmailTextView(Context context) {
        this(context,null);
    }

    public EmailTextView(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmailTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_v3_email));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(email)) {
                    // The activity starts from the constructor's context; with no address set, the
                    // click is silently ignored.
                    context.startActivity(IntentUtils.sendEmail(email,"",""));
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The icon is swapped before super.setEnabled, so the disabled look follows every enable
        // change.
        if (enabled)
            setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_v3_email));
        else
            setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_v3_email_disabel));
        super.setEnabled(enabled);
    }

    public void setEmail(String email){
        this.email = email;
    }
}
