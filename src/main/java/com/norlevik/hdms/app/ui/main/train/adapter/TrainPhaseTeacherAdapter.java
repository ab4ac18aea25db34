/*
 * Binds each TrainTeacher into the avatar cells of TrainPhaseAdapter's teacher grid. The image is
 * loaded through ImageLoaderUtil.displayAvatarImage into a round image view set to circle mode,
 * and the teacher's name is shown beneath it.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainTeacher;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainPhaseTeacherAdapter extends QuickAdapter<TrainTeacher> {

    public TrainPhaseTeacherAdapter(Context context, int layoutResId, List<TrainTeacher> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TrainTeacher item) {
        ImageLoaderUtil.displayAvatarImage(item.getImage(), (RoundImageView) helper.getView(R.id.user_avatar_img));
        ((RoundImageView)helper.getView(R.id.user_avatar_img)).setCircle();
        helper.setText(R.id.user_avatar_tv, item.getName());
    }
}
