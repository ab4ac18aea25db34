/*
 * Shows built-in avatar choices, where each KeyValue gives a drawable resource id and a selected
 * flag. The mask view over an avatar is visible only while its entry is selected.
 */
package com.norlevik.hdms.app.ui.login.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.ui.StateApplication;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class DefaultUserAvatarAdapter extends QuickAdapter<KeyValue> {

    public DefaultUserAvatarAdapter(Context context, int layoutResId, List<KeyValue> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, KeyValue item) {
        helper.setVisible(R.id.default_user_avatar_mask_iv,item.isSelect());
        // The drawable is resolved through the application context rather than the context passed
        // to the constructor.
        helper.setImageDrawable(R.id.default_user_avatar_iv,StateApplication.getContext().getResources().getDrawable(item.getDrawableId()));
    }
}
