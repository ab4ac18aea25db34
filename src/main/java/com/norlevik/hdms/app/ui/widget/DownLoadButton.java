/*
 * Shows either a download icon or a progress bar according to an integer status passed to
 * setStatus, which also stores the status for getStatus.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DownLoadButton extends RelativeLayout {

    private ImageView downloadBtn;
    private MaterialProgressBar downloadPb;

    public int getStatus() {
        return status;
    }

    private int status;
    public DownLoadButton(Context context) {
        this(context,null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.download_btn_layout, this);
        bindView();

    }

    private void bindView(){
        downloadBtn = (ImageView) findViewById(R.id.download_btn);
        downloadPb = (MaterialProgressBar) findViewById(R.id.download_pb);
    }

    public void setStatus(int s){
        // Each call first resets to icon shown and progress hidden, so only status 3 needs to swap
        // them.
        status =s;
        downloadBtn.setVisibility(VISIBLE);
        downloadPb.setVisibility(GONE);
        switch (status) {
            // The inline labels mark 0 as default, 1 waiting, 2 paused, 3 downloading and 4
            // finished. Statuses -1, 0 and 2 show the default icon, 1 and 4 show the delete icon,
            // and 3 shows only the progress bar; any other value keeps the icon visible with its
            // previous image.
            case -1:
                downloadBtn.setImageResource(R.drawable.img_v3_download_default);
                break;
            case 0: //默认
                downloadBtn.setImageResource(R.drawable.img_v3_download_default);
                break;
            case 1: //等待
                downloadBtn.setImageResource(R.drawable.img_v3_download_delete);
                break;
            case 2: //暂停
                downloadBtn.setImageResource(R.drawable.img_v3_download_default);
                break;
            case 3: //下载中
                downloadPb.setVisibility(VISIBLE);
                downloadBtn.setVisibility(GONE);
                break;
            case 4: //下载完毕
                downloadBtn.setImageResource(R.drawable.img_v3_download_delete);
                break;
            default:
                break;
        }
    }
}
