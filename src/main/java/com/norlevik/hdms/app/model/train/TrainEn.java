/*
 * Pairs an eid with an int status and two boolean flags, cancelable and pass_qiandao, with no
 * logic linking them.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainEn implements Serializable {

    private String eid;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from a missing value; the class
     * gives no meaning to any code.
     */
    private int status;
    private boolean cancelable;
    private boolean pass_qiandao;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isPass_qiandao() {
        return pass_qiandao;
    }

    public void setPass_qiandao(boolean pass_qiandao) {
        this.pass_qiandao = pass_qiandao;
    }
}
