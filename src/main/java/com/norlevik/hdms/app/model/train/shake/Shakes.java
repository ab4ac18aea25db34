/*
 * Wraps a list of Draw objects under shakes, which stays null until setShakes is called.
 */
package com.norlevik.hdms.app.model.train.shake;

import java.util.List;

public class Shakes {

    private List<Draw> shakes;

    public List<Draw> getShakes() {
        return shakes;
    }

    public void setShakes(List<Draw> shakes) {
        this.shakes = shakes;
    }
}
