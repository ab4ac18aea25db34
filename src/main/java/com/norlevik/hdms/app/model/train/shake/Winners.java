/*
 * Wraps a list of Draw objects under winners, which stays null until setWinners is called.
 */
package com.norlevik.hdms.app.model.train.shake;

import java.util.List;

public class Winners {

    private List<Draw> winners;

    public List<Draw> getWinners() {
        return winners;
    }

    public void setWinners(List<Draw> winners) {
        this.winners = winners;
    }
}
