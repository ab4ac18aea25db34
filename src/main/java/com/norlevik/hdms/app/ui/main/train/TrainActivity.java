/*
 * Hosts a `TrainFragment` in its content frame and answers `isHome` by asking that fragment.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 线下培训: thin host that places a TrainFragment in its content frame.
 */
public class TrainActivity extends BaseActivity {

    /**
     * Created with the activity and placed into the frame by `onCreate`; `isHome` reads its state.
     */
    private TrainFragment fragment = new TrainFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `replace` puts the fragment into the frame, swapping out any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.train_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }
}
