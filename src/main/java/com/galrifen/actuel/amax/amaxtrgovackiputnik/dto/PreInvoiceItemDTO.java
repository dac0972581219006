/*
 * Mutable pre-invoice line holding a quantity and a delivered quantity, several prices and
 * discounts, tax data, an order number, the product and a link to its pre-invoice. It is filled
 * and read as JSON through its getters and setters, and it nests a full ProductDTO under product
 * and optionally a whole PreInvoiceDTO under preInvoice. No amount is computed here: value, tax
 * and the discounts are stored as given and are not derived from price and quantity.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PreInvoiceItemDTO extends BaseDTO {

    /**
     * Every numeric field is boxed and starts as null, so arithmetic on an unset one throws
     * NullPointerException when it is unboxed.
     */
    private Float quantity;

    private Long preInvoiceItemId;

    private Integer taxId;

    private Float rate;

    private String priceStatus;

    /**
     * The parent is held both as this id and as the preInvoice object below. The two are set
     * separately, and nothing keeps them equal.
     */
    private Long preInvoiceId;

    private Float averagePrice;

    private Float penalty;

    /**
     * Stored beside quantity with no check that it stays within it.
     */
    private Float deliveryQuantity;

    /**
     * Three last-purchase prices are kept apart, one plain and two foreign-currency variants, and
     * none is converted from another here.
     */
    private Float lastPurchasedPrice;

    private Float lastPurchasedPriceForeignCurrency;

    private Float lastPurchasedPriceForeignCurrencyWarehouse;

    /**
     * tax is a stored amount next to taxId and rate; this class computes none of them from price.
     */
    private Float tax;

    private Float price;

    private Float outPrice;

    private Float value;

    private Float discount;

    /**
     * Position of the line; nothing here keeps these numbers unique or in sequence across a list.
     */
    private Integer orderNumber;

    /**
     * The pricelist discount and the action discount are kept apart from discount itself, and this
     * class never combines or applies them.
     */
    private Float discountFromPricelist;

    private Float actionDiscountFromPricelist;

    /**
     * Each item nests a ProductDTO by reference, so if one product object is set on several items,
     * a change made through one item shows in all of them.
     */
    @JsonProperty("product")
    private ProductDTO product;

    /**
     * Back reference to the header. If a PreInvoiceDTO lists this item and this field points to
     * that same header, the two objects form a reference cycle.
     */
    @JsonProperty("preInvoice")
    private PreInvoiceDTO preInvoice;

    public Long getPreInvoiceItemId() {
        return preInvoiceItemId;
    }

    public void setPreInvoiceItemId(Long preInvoiceItemId) {
        this.preInvoiceItemId = preInvoiceItemId;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public Integer getTaxId() {
        return taxId;
    }

    public void setTaxId(Integer taxId) {
        this.taxId = taxId;
    }

    public Float getRate() {
        return rate;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public Float getLastPurchasedPrice() {
        return lastPurchasedPrice;
    }

    public void setLastPurchasedPrice(Float lastPurchasedPrice) {
        this.lastPurchasedPrice = lastPurchasedPrice;
    }

    public Float getLastPurchasedPriceForeignCurrency() {
        return lastPurchasedPriceForeignCurrency;
    }

    public void setLastPurchasedPriceForeignCurrency(Float lastPurchasedPriceForeignCurrency) {
        this.lastPurchasedPriceForeignCurrency = lastPurchasedPriceForeignCurrency;
    }

    public Float getLastPurchasedPriceForeignCurrencyWarehouse() {
        return lastPurchasedPriceForeignCurrencyWarehouse;
    }

    public void setLastPurchasedPriceForeignCurrencyWarehouse(Float lastPurchasedPriceForeignCurrencyWarehouse) {
        this.lastPurchasedPriceForeignCurrencyWarehouse = lastPurchasedPriceForeignCurrencyWarehouse;
    }

    public Float getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(Float averagePrice) {
        this.averagePrice = averagePrice;
    }

    public Float getPenalty() {
        return penalty;
    }

    public void setPenalty(Float penalty) {
        this.penalty = penalty;
    }

    public Float getTax() {
        return tax;
    }

    public void setTax(Float tax) {
        this.tax = tax;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(Long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
    }

    public PreInvoiceDTO getPreInvoice() {
        return preInvoice;
    }

    public void setPreInvoice(PreInvoiceDTO preInvoice) {
        this.preInvoice = preInvoice;
    }

    public Float getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(Float deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public Float getOutPrice() {
        return outPrice;
    }

    public void setOutPrice(Float outPrice) {
        this.outPrice = outPrice;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public Float getDiscountFromPricelist() {
        return discountFromPricelist;
    }

    public void setDiscountFromPricelist(Float discountFromPricelist) {
        this.discountFromPricelist = discountFromPricelist;
    }

    public Float getActionDiscountFromPricelist() {
        return actionDiscountFromPricelist;
    }

    public void setActionDiscountFromPricelist(Float actionDiscountFromPricelist) {
        this.actionDiscountFromPricelist = actionDiscountFromPricelist;
    }
}
