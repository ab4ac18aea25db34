/* Stand-in for the unserved Baidu map SDK: a marker image, named by its drawable resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
