/*
 * A RoundImageView that opens a DiscussCreatorInfoDialog on click, once setData has supplied a
 * context and two ids.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlevik.hdms.app.ui.main.discuss.dialog.DiscussCreatorInfoDialog;

public class DiscussRoundImageView extends RoundImageView implements View.OnClickListener{

    private Context mContext;
    private String mEid;
    private String mThreadEid;

    public DiscussRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Context context,String eid,String threadEid){
        mContext = context;
        mEid = eid;
        mThreadEid = threadEid;
        // The click listener is installed only here, and the dialog is built with the context
        // passed in, not the constructor's.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        new DiscussCreatorInfoDialog(mContext).builder(mEid,mThreadEid).setCancelable(true).setCanceledOnTouchOutside(true).show();
    }
}
