/*
 * Holds one invoice with buyer, shipping and company billing details, and decides whether it is
 * complete enough for its type. Most string getters turn null into "", and several also treat the
 * text "(null)" as empty and write the cleaned value back into the field, so a getter call can
 * change state. isEnable recomputes the enable flag from the stored fields on every call, and type
 * 10 requires more fields than type 1. The four index-based methods share one 0–5 row mapping over
 * name, taxNo, regAddress, regPhone, regBank and bankAccount.
 */
package com.norlevik.hdms.app.model.invoice;

import android.text.TextUtils;

import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, every type it references, including OrderDetail in order and
 * orders, must also be serializable for an instance to be written out.
 */
public class Invoice implements Serializable {
    private String eid;
    private String party_name;
    private String comment;
    private String serial;
    private int status;
    private String statusLabel;
    private String creation;
    private String time;
    private String name;
    private String mobile;
    private String zip;
    private String address;
    private float fee;
    private String taxNo;
    private String logisticsNo;
    private String logisticsCom;
    /**
     * Selects the rule in isEnable; only 1 and 10 can make it return true.
     */
    private int type;
    private String typeLabel;
    private String logistics;
    private List<OrderDetail> orders;
    private OrderDetail order;
    private String id;
    private boolean check;
    /**
     * Holds the last isEnable result. setEnable can write it, but the next isEnable call
     * overwrites it, and any type other than 1 or 10 sets it to false.
     */
    private boolean enable;
    private String regAddress; // 注册地址
    private String regPhone; // 注册电话
    private String regBank; // 开户银行
    private String bankAccount; // 银行账号

    public String getLogisticsNo() {
        // Like the other plain getters, this maps null to "" and leaves the field null; unlike
        // getAddress, it passes the text "(null)" through unchanged.
        return logisticsNo == null ? "" : logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsCom() {
        return logisticsCom == null ? "" : logisticsCom;
    }

    public void setLogisticsCom(String logisticsCom) {
        this.logisticsCom = logisticsCom;
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getAddress() {
        // TextUtils.isEmpty covers both null and "". The second branch matches "(null)" in any
        // letter case, so "(NULL)" also becomes "". The result is stored back, so later raw reads
        // such as those in isEnable see "".
        if (TextUtils.isEmpty(address)) {
            address = "";
        } else if (address.equalsIgnoreCase("(null)")) {
            address = "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getFee() {
        // Returns fee after a round trip through StrUtils.formatString and StrUtils.parseFloat,
        // not the stored float directly.
        return StrUtils.parseFloat(StrUtils.formatString(fee));
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getMobile() {
        if (TextUtils.isEmpty(mobile)) {
            mobile = "";
        } else if (mobile.equalsIgnoreCase("(null)") || mobile.equalsIgnoreCase("null")) {
            mobile = "";
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else if (name.equalsIgnoreCase("(null)")) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParty_name() {
        if (TextUtils.isEmpty(party_name)) {
            party_name = "";
        } else if (party_name.equalsIgnoreCase("(null)")) {
            party_name = "";
        }
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getStatusLabel() {
        return statusLabel == null ? "" : statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        if (TextUtils.isEmpty(time)) {
            time = "";
        } else if (time.equalsIgnoreCase("(null)")) {
            time = "";
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZip() {
        if (TextUtils.isEmpty(zip)) {
            zip = "";
        } else if (zip.equalsIgnoreCase("(null)")) {
            zip = "";
        }
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getSerial() {
        return serial == null ? "" : serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public OrderDetail getOrder() {
        return order;
    }

    public void setOrder(OrderDetail order) {
        this.order = order;
    }

    public String getCreation() {
        return creation == null ? "" : creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public List<OrderDetail> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderDetail> orders) {
        this.orders = orders;
    }

    public String getTaxNo() {
        if (TextUtils.isEmpty(taxNo)) {
            taxNo = "";
        } else if (taxNo.equalsIgnoreCase("(null)")) {
            taxNo = "";
        }
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getLogistics() {
        return logistics == null ? "" : logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEnable() {
        // Reads the fields directly rather than through the cleaning getters, so a stored "(null)"
        // reaches StrUtils.curStringIsNotNull unchanged unless a getter has already rewritten it.
        // Example: type 1 with all seven fields set and regBank empty gives true, while the same
        // object with type 10 gives false.
        if (type == 1) {
            enable = StrUtils.curStringIsNotNull(party_name) && StrUtils.curStringIsNotNull(address) &&
                    StrUtils.curStringIsNotNull(mobile) && StrUtils.curStringIsNotNull(time) &&
                    StrUtils.curStringIsNotNull(zip) && StrUtils.curStringIsNotNull(name) &&
                    StrUtils.curStringIsNotNull(taxNo);
        } else if (type == 10) {
            // Checks the seven fields of type 1 plus the four registration and bank fields. &&
            // stops at the first field that fails.
            enable = StrUtils.curStringIsNotNull(party_name) && StrUtils.curStringIsNotNull(address) &&
                    StrUtils.curStringIsNotNull(mobile) && StrUtils.curStringIsNotNull(time) &&
                    StrUtils.curStringIsNotNull(zip) && StrUtils.curStringIsNotNull(name) &&
                    StrUtils.curStringIsNotNull(taxNo) && StrUtils.curStringIsNotNull(regAddress) &&
                    StrUtils.curStringIsNotNull(regPhone) && StrUtils.curStringIsNotNull(regBank) &&
                    StrUtils.curStringIsNotNull(bankAccount);
        } else {
            enable = false;
        }
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeLabel() {
        // Unlike most getters here, this returns the field as stored, which may be null.
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRegBank() {
        return regBank == null ? "" : regBank;
    }

    public void setRegBank(String regBank) {
        this.regBank = regBank;
    }

    public String getBankAccount() {
        return bankAccount == null ? "" : bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getRegPhone() {
        return regPhone == null ? "" : regPhone;
    }

    public void setRegPhone(String regPhone) {
        this.regPhone = regPhone;
    }

    public String getRegAddress() {
        return regAddress == null ? "" : regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public String valueInfoAtIndex(int index) {
        // Uses the same index mapping as setInfoAtIndex, hintAtIndex and titleInfoAtIndex; index
        // 3, for example, reads regPhone. Null fields and indices outside 0–5 give "", and
        // "(null)" text is returned as is.
        switch (index) {
            case 0:
                return name != null ? name : "";
            case 1:
                return taxNo != null ? taxNo : "";
            case 2:
                return regAddress != null ? regAddress : "";
            case 3:
                return regPhone != null ? regPhone : "";
            case 4:
                return regBank != null ? regBank : "";
            case 5:
                return bankAccount != null ? bankAccount : "";
        }
        return "";
    }

    public void setInfoAtIndex(String contentStr, int index) {
        // Stores the input in the field for the index without cleaning, so null or "(null)" is
        // kept as given. An index outside 0–5 changes nothing.
        switch (index) {
            case 0:
                name = contentStr;
                break;
            case 1:
                taxNo = contentStr;
                break;
            case 2:
                regAddress = contentStr;
                break;
            case 3:
                regPhone = contentStr;
                break;
            case 4:
                regBank = contentStr;
                break;
            case 5:
                bankAccount = contentStr;
                break;
        }
    }

    /**
     * Returns the input prompt for the row; an index outside 0–5 returns "".
     */
    public String hintAtIndex(int index) {
        switch (index) {
            case 0:
                return "请输入单位名称";
            case 1:
                return "请输入纳税人识别号";
            case 2:
                return "请输入企业注册地址";
            case 3:
                return "请输入企业注册电话";
            case 4:
                return "填写开户银行名称";
            case 5:
                return "填写开户银行账号";
        }
        return "";
    }

    /**
     * Returns the row label for the same index. Keep the order in step with the other three index
     * methods, or a row's title will sit beside another field's value.
     */
    public String titleInfoAtIndex(int index) {
        switch (index) {
            case 0:
                return "单位名称";
            case 1:
                return "税号";
            case 2:
                return "注册地址";
            case 3:
                return "注册电话";
            case 4:
                return "开户银行";
            case 5:
                return "银行账户";
        }
        return "";
    }
}
