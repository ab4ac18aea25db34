/* Stand-in for the unserved NetEase live-stream capture SDK (vcloud): camera filter kinds. */
package com.netease.vcloud.video.effect;

public class VideoEffect {
    public enum FilterType {
        clean, nature, healthy, pixar, brooklyn, whiten
    }
}
