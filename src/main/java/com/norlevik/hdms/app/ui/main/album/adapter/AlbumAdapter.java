/*
 * Binds one list row holding up to two album images side by side, and finishes AlbumActivity with
 * the tapped image's URL as its result. Each element of data is one row built by AlbumFragment;
 * its first image goes left and its second goes right. A footer appears under the last row once
 * setShowNoMoreData(true) has been called and the list is rebound.
 */
package com.norlevik.hdms.app.ui.main.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.album.model.AlbumImage;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ListUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class AlbumAdapter extends QuickAdapter<List<AlbumImage>> {

    private OnSelectedImageListener selectedImageListener;
    private boolean showNoMoreData;

    public interface OnSelectedImageListener {
        void onSelectedImage(String imageUrl);
    }

    public AlbumAdapter(Context context, int layoutResId, List<List<AlbumImage>> data, OnSelectedImageListener selectedImageListener) {
        super(context, layoutResId, data);
        this.selectedImageListener = selectedImageListener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final List<AlbumImage> item) {
        ImageView leftIcon = helper.getView(R.id.album_item_left_icon);
        ImageView rightIcon = helper.getView(R.id.album_item_right_icon);

        // Each image takes half of the screen width less 30, at a 2:1 aspect; a 1080 px screen
        // gives (1080 - 30) * 0.5 = 525 wide and 262 high after the int cast. Only the height is
        // written to the layout params.
        float imageWidth = (Utils.getScreenWidth(context) - 30) * 0.5f;
        float imageHeight = imageWidth * 0.5f;
        leftIcon.getLayoutParams().height = (int)imageHeight;
        rightIcon.getLayoutParams().height = (int)imageHeight;

        // An unused slot is hidden with INVISIBLE, which keeps its space in the layout so the row
        // keeps its shape.
        if (item.size() == 0) {
            leftIcon.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
        } else if (item.size() == 1) {
            leftIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.sx_displayImage(item.get(0).getImageUrl(), leftIcon);
        } else if (item.size() == 2) {
            leftIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtil.sx_displayImage(item.get(0).getImageUrl(), leftIcon);
            ImageLoaderUtil.sx_displayImage(item.get(1).getImageUrl(), rightIcon);
        }

        // The footer goes only on the row equal to data's last row; List.equals compares contents,
        // and the flag is read at bind time.
        helper.setVisible(R.id.album_item_no_more_data_layout, ListUtil.lastObject(data).equals(item) && showNoMoreData);

        // Tapping returns the URL with RESULT_OK to whoever started AlbumActivity and closes it;
        // context must be that activity for the cast to succeed.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(AlbumActivity.Intent_AlbumActivity_Item, item.get(0).getImageUrl());
                ((AlbumActivity)context).setResult(AlbumActivity.RESULT_OK, intent);
                ((AlbumActivity) context).finish();
            }
        });

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(AlbumActivity.Intent_AlbumActivity_Item, item.get(1).getImageUrl());
                ((AlbumActivity)context).setResult(AlbumActivity.RESULT_OK, intent);
                ((AlbumActivity)context).finish();
            }
        });
    }

    /**
     * Takes effect on the next bind, so the caller must refresh the list, as AlbumFragment does
     * with replaceAll.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
