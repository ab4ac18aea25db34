/*
 * Shows recorded live sessions as rows with a blurred snapshot background and a snapshot thumbnail
 * sized to keep its aspect ratio. Each row also shows start and end times, duration and file size.
 * A play button opens the recording's original URL in the video player. When selection mode is on,
 * tapping a row toggles its selected flag, redraws the list and calls back the listener given at
 * construction so the owner can update its own view.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.course.VideoPlayActivity;
import com.norlevik.hdms.app.ui.main.live.model.LiveRecord;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class LiveRecordsAdapter extends QuickAdapter<LiveRecord> {

    /**
     * Starts off, so check icons stay hidden and row taps do nothing until the owner enables
     * selection.
     */
    private boolean selectable = false;
    private OnUpdateSelectedViewListener updateSelectedViewListener;

    public LiveRecordsAdapter(Context context, int layoutResId, List data, OnUpdateSelectedViewListener updateSelectedViewListener) {
        super(context, layoutResId, data);
        this.updateSelectedViewListener = updateSelectedViewListener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LiveRecord item) {
        ImageLoaderUtil.sx_displayBlurImage(context, item.getSnapshotUrl(), (ImageView) helper.getView(R.id.live_records_item_blur_icon));
        ImageView imageView = (ImageView) helper.getView(R.id.live_records_item_icon);
        // The thumbnail's layout params are captured here so the load callback can resize the view
        // once the bitmap's real size is known.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        ImageLoaderUtil.sx_displayImage(item.getSnapshotUrl(), imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Without a usable bitmap, the view keeps whatever size its layout params already
                // held.
                if (bitmap != null && bitmap.getWidth() > 0) {
                    float width = Utils.dp2px(139);
                    float height = Utils.dp2px(78);
                    // Fits the bitmap inside a 139x78dp box while keeping its aspect ratio. A
                    // positive diff means the bitmap is wider than the box, so the height shrinks.
                    // For example, a 400x200 bitmap gives height = 200 * width / 400, which is
                    // half the box width, about 69.5dp. A negative diff means the bitmap is
                    // narrower, so the width shrinks instead. A 100x100 bitmap gives width = 78dp.
                    // A diff of zero keeps the full box.
                    float diff = bitmap.getWidth() - bitmap.getHeight() * width / height;
                    if (diff > 0) {
                        height = bitmap.getHeight() * width / bitmap.getWidth();
                    } else if (diff < 0) {
                        width = bitmap.getWidth() * height / bitmap.getHeight();
                    }
                    lp.width = (int) width;
                    lp.height = (int) height;
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }

        });
        // Dashes in the start and end timestamps are shown as slashes.
        helper.setText(R.id.live_records_item_start_tv, "开始时间：" + item.getBegin().replace("-", "/"));
        helper.setText(R.id.live_records_item_end_tv, "结束时间：" + item.getEnd().replace("-", "/"));
        helper.setText(R.id.live_records_item_length_tv, "时长：" + Utils.secondChangToDayHourMinuteSecond(item.getDuration()));
        helper.setText(R.id.live_records_item_size_tv, "大小：" + Utils.formetFileSize(item.getInitialSize()));
        // The check icon reflects each item's own selected flag, so selection survives row
        // recycling.
        if (item.isSelected()) {
            helper.setImageDrawable(R.id.live_records_item_selected_icon, context.getResources().getDrawable(R.drawable.icon_v4_check_able));
        } else {
            helper.setImageDrawable(R.id.live_records_item_selected_icon, context.getResources().getDrawable(R.drawable.icon_v4_check_disable));
        }
        helper.setVisible(R.id.live_records_item_selected_icon, selectable);

        helper.setOnClickListener(R.id.live_records_item_play_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty original URL makes the play button do nothing.
                if (!item.getOrigUrl().isEmpty()) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("Intent_VideoPlayActivity_Url", item.getOrigUrl());
                    context.startActivity(intent);
                }
            }
        });

        helper.setOnClickListener(R.id.live_records_item_bbg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode, taps on the row background are ignored.
                if (selectable) {
                    // 多选时
                    item.setSelected(!item.isSelected());
                    // The list is redrawn first so the check icon flips before the owner is told
                    // the selection changed.
                    notifyDataSetChanged();
                    updateSelectedViewListener.update();
                }
            }
        });
    }

    /**
     * Does not redraw, so the caller must refresh the list for check icons to appear or vanish.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Called once after each selection toggle.
     */
    public interface OnUpdateSelectedViewListener {
        void update();
    }
}
