/*
 * Builds its views in code: a black FrameLayout holds a HackyViewPager filling the screen and a
 * counter TextView over it at top centre. The adapter creates one ImageView per page on demand,
 * loads its URL through ImageLoaderUtil and removes the view when the pager drops the page. Both
 * the page listener and the first call feed showIndex, which alone writes the counter.
 */
package com.norlevik.hdms.app.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Full-screen image viewer. Extras: "Intent_PhotoViewActivity_photos" (ArrayList of image URLs)
 * and "Intent_PhotoViewActivity_position" (the image shown first, 0 when missing). Images page
 * sideways with an "n/total" counter; a tap on an image closes the screen.
 */
public class PhotoViewActivity extends Activity {

    /**
     * Not null after onCreate: a missing extra becomes an empty list, so the adapter reports 0
     * pages.
     */
    private ArrayList<String> photos;
    private TextView indexTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra("Intent_PhotoViewActivity_photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("Intent_PhotoViewActivity_position", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        HackyViewPager viewPager = new HackyViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexTextView = new TextView(this);
        indexTextView.setTextColor(Color.WHITE);
        indexTextView.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indexTextView, lp);
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read on each call, so the page count follows the list.
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any image finishes the activity.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoaderUtil.displayImage(photos.get(position), imageView);
                // The pager expects the page view to be in the container before instantiateItem
                // returns it.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem returned for this page.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Falls back to the first image when the position is out of range, e.g. position 5 with 3
        // photos.
        if (position < 0 || position >= photos.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        // The listener reports only changes of page, so opening on image 0 would leave the counter
        // blank without this direct call.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Position is 0-based, so position 2 of 5 shows "3/5". An empty list shows nothing rather
        // than "1/0".
        indexTextView.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }
}
