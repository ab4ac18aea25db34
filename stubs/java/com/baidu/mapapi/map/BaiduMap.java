/* Stand-in for the unserved Baidu map SDK: the map's state (centre, zoom 3 to 21, markers); its
 * MapView shows that state as text, since there are no map tiles. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng centre;
    private float zoom = 12;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
        view.show(describe());
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            centre = update.target;
        }
        zoom = Math.max(3, Math.min(21, zoom + update.zoomBy));
        view.show(describe());
    }

    String describe() {
        StringBuilder text = new StringBuilder("Map (no tiles in this build)");
        if (centre != null) {
            text.append("\nCentre: ").append(centre).append("  Zoom: ").append(zoom);
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(marker.position);
        }
        return text.toString();
    }
}
