/*
 * Holds one fee line: a name, a cost as a double and a description. ApproveTarget keeps lists of
 * these in estFees and trainingFees.
 */
package com.norlevik.hdms.app.model.approve;

import java.io.Serializable;

public class ApproveEstFees implements Serializable {

    private String name;
    private double cost;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
