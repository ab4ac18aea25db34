/*
 * Saves edits to an existing invoice record as a GET with action=save, the record's eid and the
 * invoice fields flattened into "invoice."-prefixed parameters. The type is always sent. Each text
 * field is sent only when it has content, and rsync only when it is true, so the server sees just
 * the values the caller filled in. It adds no headers and no response handler of its own.
 */
package com.norlevik.hdms.app.network.request.invoice;

import android.text.TextUtils;

import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class ModifyInvoiceRequest extends HttpRequest {
    static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";

    /**
     * When true, rsync=true is added. When false the key is left out entirely rather than sent as
     * false.
     */
    private boolean rsync;
    private String eid;
    private Invoice invoice;

    public ModifyInvoiceRequest(String eid, Invoice invoice, boolean rsync) {
        this.eid = eid;
        this.invoice = invoice;
        this.rsync = rsync;
    }

    @Override protected String toRequestURL() {
        return url;
    }

    @Override protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "save");
        params.put("eid", eid);
        // Unlike the fields below, this is sent even when the value is null. A null invoice throws
        // here, after eid has already been put.
        params.put("invoice.type", invoice.getType());
        // TextUtils.isEmpty is true for both null and "", so a blank value is omitted rather than
        // sent empty. The same rule holds for each field below: an invoice with a name set and an
        // empty mobile sends invoice.name but no invoice.mobile key.
        if(!TextUtils.isEmpty(invoice.getAddress())) {
            params.put("invoice.address", invoice.getAddress());
        }
        if(!TextUtils.isEmpty(invoice.getMobile())) {
            params.put("invoice.mobile", invoice.getMobile());
        }
        if(!TextUtils.isEmpty(invoice.getName())) {
            params.put("invoice.name", invoice.getName());
        }
        if(!TextUtils.isEmpty(invoice.getParty_name())) {
            params.put("invoice.party_name", invoice.getParty_name());
        }
        if(!TextUtils.isEmpty(invoice.getTime())) {
            params.put("invoice.time", invoice.getTime());
        }
        if(!TextUtils.isEmpty(invoice.getZip())) {
            params.put("invoice.zip", invoice.getZip());
        }
        if(!TextUtils.isEmpty(invoice.getTaxNo())) {
            params.put("invoice.taxNo", invoice.getTaxNo());
        }
        if(!TextUtils.isEmpty(invoice.getRegAddress())) {
            params.put("invoice.regAddress", invoice.getRegAddress());
        }
        if(!TextUtils.isEmpty(invoice.getRegPhone())) {
            params.put("invoice.regPhone", invoice.getRegPhone());
        }
        if(!TextUtils.isEmpty(invoice.getRegBank())) {
            params.put("invoice.regBank", invoice.getRegBank());
        }
        if(!TextUtils.isEmpty(invoice.getBankAccount())) {
            params.put("invoice.bankAccount", invoice.getBankAccount());
        }
        if(rsync) {
            params.put("rsync", "true");
        }
    }

    @Override protected String toHttpType() {
        return null;
    }

    @Override protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override protected String toHttpMethod() {
        return "GET";
    }
}
