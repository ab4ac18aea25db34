/* Stand-in for the unserved Baidu location SDK: receives location fixes. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
