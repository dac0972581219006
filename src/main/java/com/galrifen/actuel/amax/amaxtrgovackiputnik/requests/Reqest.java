package com.galrifen.actuel.amax.amaxtrgovackiputnik.requests;

public class Reqest {

    private String addres;
    private String port;
    private String main;

    public Reqest(String addres, String port) {
        this.addres = addres;
        this.port = port;
        // Every URL below starts with this base, so the scheme is always plain http.
        this.main = "http://" + addres + ":" + port;

    }

    public String login() {
        return main + "/login";
    }

    public String categories() {
        return main+ "/categories/visible/1";
    }

    public String customer() {
        return main + "/customer/all";
    }

    public String lines() {
        return main + "/lines";
    }

    public String document() {
        return main + "/document/?documentType=ANDROID";
    }

    public String product(String customerID, Long category, boolean filter, String docType, String mesto) {
        // Arguments become text through concatenation, so a null category appears as the word
        // null. For example, customerID "7", category 3, filter true, docType "A" and mesto "B"
        // give .../product/all?customerId=7&category=3&filter=true&docType=A&mesto=B.
        return main + "/product/all?customerId=" + customerID + "&category=" + category + "&filter=" + filter + "&docType=" + docType + "&mesto=" + mesto;
    }

    public String productReturn(String customerID, Long category, boolean filter, String docType) {
        return main+ "/product/return?customerId=" + customerID + "&category=" + category + "&filter=" + filter + "&docType=" + docType;
    }

    public String I_pre_invoice() {
        return main + "/pre-invoice";
    }
    public String I_pre_invoice_items() {
        return main + "/pre-invoice/items";
    }

    public String customerCondition(String customerId, String param) {
        return main+ "/customer?customerId=" + customerId + "&param=" + param;
    }

    public String customerConditionForArtical(String customerId, String param, String articalId) {
        // Builds on customerCondition, so the query order is always customerId, then param, then
        // articalId.
        return customerCondition(customerId, param) + "&articalId=" + articalId;
    }

    public String KGetDebt(String customerId) {
        return main + "/customer?customerId=" + customerId;
    }


    public String KGetBlocked(String customerId, String param, String articalId) {
        return main + "/customer/blocked?customerId=" + customerId +"&param="  + param + "&articalId=" + articalId;
    }

    public String preview(Integer workerId, String param) {
        // param becomes a path segment between /pre-invoice/ and the workerId query.
        return main + "/pre-invoice/" + param + "?workerId=" + workerId;
    }

    public String update(Integer userId, String param) {
        return main + "/pre-invoice/" + param + "?userId=" + userId ;
    }

    public String PrcelistGet() {
        return main + "/pricelist/get";
    }

    public String PreInvoiceGet() {
        return main + "/pre-invoice/get";
    }
}
