/*
 * Builds a POST to the course-invoice path with the savePersonTemp action. It copies each invoice
 * field into a personInvoice.-prefixed key through the inherited putParams. When the invoice is
 * null, only the action is sent.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SaveMyInvoiceInfoRequest extends HttpRequest {
    private static final String url = "/m/tms/finance/CourseInvoice/BO.cobo";
    /**
     * The invoice is held by reference and its getters run inside toHttpRequestParams, so the
     * values sent are those it holds at that moment.
     */
    private Invoice invoice;

    public SaveMyInvoiceInfoRequest(Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        // ViewMyInvoiceInfoRequest reads from the same path with the viewPersonTemp action.
        map.put("action","savePersonTemp");
        // With a null invoice, this block is skipped and the request carries only the action.
        if (invoice != null){
            // Each getter maps to a personInvoice key that is mostly its getter name minus get,
            // with the first letter lower-cased. For example, getTaxNo becomes
            // personInvoice.taxNo.
            putParams(map,"personInvoice.name",invoice.getName());
            putParams(map,"personInvoice.taxNo",invoice.getTaxNo());
            putParams(map,"personInvoice.regAddress",invoice.getRegAddress());
            putParams(map,"personInvoice.regPhone",invoice.getRegPhone());
            putParams(map,"personInvoice.regBank",invoice.getRegBank());
            putParams(map,"personInvoice.bankAccount",invoice.getBankAccount());
            // This is the one key whose shape differs from its getter: getParty_name becomes
            // partyName.
            putParams(map,"personInvoice.partyName",invoice.getParty_name());
            putParams(map,"personInvoice.mobile",invoice.getMobile());
            putParams(map,"personInvoice.address",invoice.getAddress());
            putParams(map,"personInvoice.zip",invoice.getZip());
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
