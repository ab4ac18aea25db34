/*
 * Declares the contract for a view that displays NELivePlayer video. Callers give it the video
 * size, the sample aspect ratio and the aspect-ratio mode, and register IRenderCallback listeners
 * to follow the surface lifecycle. Each callback receives an ISurfaceHolder, which can bind the
 * player to the surface and expose the underlying SurfaceHolder, SurfaceTexture or Surface.
 */
package com.norlevik.hdms.app.ui.main.live.WYPlayer.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.neliveplayer.sdk.NELivePlayer;

public interface NERenderView {

    View getView();

    boolean shouldWaitForResize();
    void setAspectRatio(int aspectRatio);
    void setVideoSize(int videoWidth, int videoHeight);
    /**
     * The sample aspect ratio arrives as a separate numerator and denominator rather than as one
     * value.
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void addRenderCallback(@NonNull IRenderCallback callback);
    void removeRenderCallback(@NonNull IRenderCallback callback);


    //----------
    // Accessories
    //----------

    interface ISurfaceHolder {
        void bindToMediaPlayer(NELivePlayer mp);

        @NonNull
        NERenderView getRenderView();

        @Nullable SurfaceHolder getSurfaceHolder();
        @Nullable
        SurfaceTexture getSurfaceTexture();
        @Nullable Surface openSurface();
    }

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);
        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);
        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }

}
