/* Stand-in for the unserved Baidu location SDK: there is no positioning here, so the client never
 * reports a fix to a listener. */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public void stop() {
    }
}
