package com.norlevik.hdms.app.ui.main.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Grid of images picked for upload. The first cell is the "add" picture; every other cell may
 * carry a delete button whose tag is the cell's position, handed to the delete listener.
 */
public class PhotoAdapter extends QuickAdapter<String> {

    private boolean canDelete;
    private View.OnClickListener deleteListener;

    public PhotoAdapter(Context context, int layoutResId, List<String> data, boolean canDelete, View.OnClickListener deleteListener) {
        super(context, layoutResId, data);
        this.canDelete = canDelete;
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        ImageLoaderUtil.sx_displayImage(item, (ImageView) helper.getView(R.id.customer_upload_image_imageview));
        int position = helper.getPosition();
        View deleteView = helper.getView(R.id.customer_upload_image_delete);
        deleteView.setVisibility(canDelete && position > 0 ? View.VISIBLE : View.GONE);
        deleteView.setTag(position);
        deleteView.setOnClickListener(deleteListener);
    }
}
