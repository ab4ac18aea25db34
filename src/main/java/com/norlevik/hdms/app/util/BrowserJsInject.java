/*
 * Builds a javascript: URL whose immediately invoked function adds controls and allowfullscreen to
 * every video element, and allowfullscreen to every iframe, found when it runs. Elements added to
 * the page afterwards are not changed.
 */
package com.norlevik.hdms.app.util;

/**
 * 网页加载后注入的脚本：让页面中的视频可以全屏播放
 */
public class BrowserJsInject {

    /**
     * 给页面中的 video 加上控制条并允许全屏，iframe 允许全屏；url 为当前页面地址，脚本对任意页面相同
     */
    public static String fullScreenByJs(String url) {
        return "javascript:(function(){"
                + "var videos=document.getElementsByTagName('video');"
                + "for(var i=0;i<videos.length;i++){"
                + "videos[i].setAttribute('controls','controls');"
                + "videos[i].setAttribute('allowfullscreen','true');}"
                + "var frames=document.getElementsByTagName('iframe');"
                + "for(var j=0;j<frames.length;j++){"
                + "frames[j].setAttribute('allowfullscreen','true');}"
                + "})()";
    }
}
