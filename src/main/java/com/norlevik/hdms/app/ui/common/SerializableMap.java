package com.norlevik.hdms.app.ui.common;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a map so it can travel in an Intent extra.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
