/*
 * Mutable pre-invoice header exchanged as JSON: identifiers, dates held as text, an exchange rate,
 * status codes and the list of item DTOs. Jackson reads and writes it through the public getters
 * and setters, and the annotated item list nests each PreInvoiceItemDTO with its own product. No
 * field is derived from another and no setter checks its input, so whoever fills the object must
 * keep the header and its items consistent.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PreInvoiceDTO extends BaseDTO {
    /**
     * Three identifiers sit side by side: this Long serial number, a text number and a Long id.
     * None of them is computed from the others.
     */
    private Long serialNumber;

    private String preInvoiceNumber;

    private Long preInvoiceId;

    private String currentAccount;

    private Integer userId;

    private Integer currencyId;

    private Integer documentId;

    private Integer warehouseId;

    private Integer workerId;

    /**
     * Dates stay plain strings. No parsing or format check happens here, so each keeps whatever
     * format the sender used.
     */
    private String date;

    private String shippingDate;

    private String changeDate;

    /**
     * Boxed Float, so null means no rate was given; a float keeps only about seven significant
     * digits.
     */
    private Float exchangeRate;

    /**
     * finished and status are independent Integer codes, and nothing here limits their values.
     */
    private Integer finished;

    private Integer status;

    /**
     * The key matches the field name; the annotation also lets Jackson bind the private field
     * directly.
     */
    @JsonProperty("preInvoiceItems")
    private List<PreInvoiceItemDTO> preInvoiceItems;

    private Integer deliveryPlaceId;

    private Integer documentType;

    private String version;


    public Long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPreInvoiceNumber() {
        return preInvoiceNumber;
    }

    public void setPreInvoiceNumber(String preInvoiceNumber) {
        this.preInvoiceNumber = preInvoiceNumber;
    }

    public Long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(Long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(String currentAccount) {
        this.currentAccount = currentAccount;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Integer getWorkerId() {
        return workerId;
    }

    public void setWorkerId(Integer workerId) {
        this.workerId = workerId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(String shippingDate) {
        this.shippingDate = shippingDate;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public Float getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public Integer getFinished() {
        return finished;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object's
     * items; it is null when no items were set.
     */
    public List<PreInvoiceItemDTO> getPreInvoiceItems() {
        return preInvoiceItems;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setPreInvoiceItems(List<PreInvoiceItemDTO> preInvoiceItems) {
        this.preInvoiceItems = preInvoiceItems;
    }

    public Integer getDeliveryPlaceId() {
        return deliveryPlaceId;
    }

    public void setDeliveryPlaceId(Integer deliveryPlaceId) {
        this.deliveryPlaceId = deliveryPlaceId;
    }

    public Integer getDocumentType() {
        return documentType;
    }

    /**
     * Takes a primitive int although the field is an Integer, so this setter cannot store null,
     * and passing a null Integer throws NullPointerException on unboxing.
     */
    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
