/*
 * Makes an ImageView open PhotoViewActivity on a tap, passing its stored image string as a
 * one-item photo list shown from position 0. setImageString only records the string: nothing here
 * loads or draws it, and with no string or an empty one a tap does nothing.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class TTOpenableImageView extends ImageView {

    /**
     * The field initializer creates this listener before the constructor body runs, but the
     * listener reads context and imageString only at click time, after the constructor has set
     * context.
     */
    View.OnClickListener imageViewClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(imageString)) {
                return;
            }
            ArrayList<String> photos = new ArrayList<>();
            photos.add(imageString);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", photos);
            intent.putExtra("Intent_PhotoViewActivity_position", 0);
            context.startActivity(intent);
        }
    };

    private Context context;
    private String imageString;

    public TTOpenableImageView(Context context) {
        this(context, null, 0);
    }

    public TTOpenableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTOpenableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(imageViewClickListen);
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }
}
