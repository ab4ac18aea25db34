/*
 * Holder of six strings and an int total_fee, each read and written through a plain getter and
 * setter; it does not implement Serializable.
 */
package com.norlevik.hdms.app.model.order;

public class WXPayReq {

    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so no field can carry that exact name.
     */
    private String packageValue;
    private String noncestr;
    /**
     * Held as a string, not a number, so no numeric range or unit applies here.
     */
    private String timestamp;
    private String sign;
    /**
     * The only number here; as an int it holds whole values up to 2147483647.
     */
    private int total_fee;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }
}
