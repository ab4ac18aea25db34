/*
 * Shows an image and a name label, with the image sized from the screen width. showUnAuthorityView
 * loads the image through ImageLoaderUtil and sets the name.
 * showUnAuthorityViewWithoutIconAndTitle hides both views.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.ImageLoaderUtil;

public class TaskUnAuthorityView extends LinearLayout {
    private ImageView icon;
    private TextView nameLabel;

    public TaskUnAuthorityView(Context context) {
        this(context,null,0);
    }

    public TaskUnAuthorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskUnAuthorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.task_un_authority_layout, this);

        icon = findViewById(R.id.task_unthority_icon);
        nameLabel = findViewById(R.id.task_unthority_name_label);

        LinearLayout.LayoutParams params = (LayoutParams) icon.getLayoutParams();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // The icon height is half the screen width in pixels; for example, 1080 gives 540. The
        // params object is edited in place.
        params.height = screenW / 2;
    }

    public void showUnAuthorityView(String iconURL, String name) {
        // A null URL and a null name become empty strings before being passed on.
        if (iconURL == null) {
            iconURL = "";
        }
        if (name == null) {
            name = "";
        }

        ImageLoaderUtil.sx_displayImage(iconURL, icon);
        nameLabel.setText(name);
    }

    /**
     * Neither method sets these views back to VISIBLE. After this call, showUnAuthorityView fills
     * views that stay hidden.
     */
    public void showUnAuthorityViewWithoutIconAndTitle() {
        icon.setVisibility(GONE);
        nameLabel.setVisibility(GONE);
    }
}
