/*
 * Stand-in for the unserved AdvancedWebView library: an android.webkit.WebView that loads URLs as
 * usual; setGeolocationEnabled switches the page's location access, and permitted host names are
 * kept in a list (navigation is not filtered by them).
 */
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class AdvancedWebView extends WebView {
    private final List<String> mPermittedHostnames = new ArrayList<>();

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void addPermittedHostname(String hostname) {
        mPermittedHostnames.add(hostname);
    }
}
