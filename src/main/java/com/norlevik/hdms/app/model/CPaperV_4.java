/*
 * Serializable wrapper whose only content is a CPaper held in ret.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class CPaperV_4 implements Serializable {

    private CPaper ret;

    public CPaper getRet() {
        return ret;
    }

    public void setRet(CPaper ret) {
        this.ret = ret;
    }
}
