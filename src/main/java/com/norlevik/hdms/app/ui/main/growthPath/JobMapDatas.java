/*
 * Serializable holder for a pair of JobMapData entries, one left and one right, plus a bottom
 * flag. It only stores the values, with no logic of its own.
 */
package com.norlevik.hdms.app.ui.main.growthPath;

import com.norlevik.hdms.app.ui.main.growthPath.model.JobMapData;

import java.io.Serializable;

public class JobMapDatas implements Serializable {

    /**
     * Defaults to false until setBottom is called.
     */
    private boolean bottom;
    /**
     * Either side may stay null, since nothing here requires both entries to be set.
     */
    private JobMapData leftJobMapData;
    private JobMapData rightJobMapData;

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public JobMapData getLeftJobMapData() {
        return leftJobMapData;
    }

    public void setLeftJobMapData(JobMapData leftJobMapData) {
        this.leftJobMapData = leftJobMapData;
    }

    public JobMapData getRightJobMapData() {
        return rightJobMapData;
    }

    public void setRightJobMapData(JobMapData rightJobMapData) {
        this.rightJobMapData = rightJobMapData;
    }

}
