/*
 * Opens a screen whose title comes from one intent extra and loads the image at the address in
 * another extra into the layout's image view.
 */
package com.norlevik.hdms.app.ui.main.eplan;

import android.os.Bundle;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;

/**
 * 证书: shows the image of an earned certificate under its name.
 */
public class CertViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("Intent_CertViewActivity_title"));
        // Image loading is handed to ImageLoaderUtil, which is given the view found in
        // cert_view_layout.
        ImageLoaderUtil.displayImage(getIntent().getStringExtra("Intent_CertViewActivity_imageUrl"),
                (ImageView) findViewById(R.id.cert_view_imageview));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cert_view_layout;
    }
}
