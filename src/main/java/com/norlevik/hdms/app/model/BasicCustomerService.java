/*
 * Plain holder for customer-service contact details: an email string, a phone string and a list of
 * BasicCustomerServiceType entries, each read back exactly as set.
 */
package com.norlevik.hdms.app.model;

import java.util.List;

public class BasicCustomerService {

    private String eu_email;
    private String eu_phone;
    /**
     * Has no default, so getTypes returns null until setTypes is called.
     */
    private List<BasicCustomerServiceType> types;

    public String getEu_email() {
        return eu_email;
    }

    public void setEu_email(String eu_email) {
        this.eu_email = eu_email;
    }

    public String getEu_phone() {
        return eu_phone;
    }

    public void setEu_phone(String eu_phone) {
        this.eu_phone = eu_phone;
    }

    public List<BasicCustomerServiceType> getTypes() {
        return types;
    }

    public void setTypes(List<BasicCustomerServiceType> types) {
        this.types = types;
    }
}
