/*
 * Mutable entry tying a product to one pricelist: a price, three kinds of discount, an action
 * period held as two strings, a currency id and two quantities. It nests a ProductDTO under
 * product, and ProductDTO in turn keeps a list of these entries. The discounts are only stored and
 * are never applied to the price here.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductPricelistDTO extends BaseDTO {

    private Long id;

    /**
     * Start and end of the action period, kept as text, with no parsing and no check that the
     * start comes before the end.
     */
    private String salesActionFrom;

    private String salesActionTo;

    private String description;

    private Float price;

    /**
     * customerDiscount, discount and actionDiscount are separate values, and this class neither
     * chooses between them nor combines them.
     */
    private Float customerDiscount;

    private Float discount;

    private Float actionDiscount;

    /**
     * Integer id of the pricelist, while the entry's own id is a Long.
     */
    private Integer pricelistId;

    /**
     * Held by reference, so the nested product can itself list this entry in its
     * productPricelistDTO.
     */
    @JsonProperty("product")
    private ProductDTO product;

    private Integer currencyId;

    /**
     * quantity and userEnteredQuantity repeat the pair of the same names on ProductDTO but are
     * stored apart, so setting one side does not update the other.
     */
    private Float quantity;

    private Float userEnteredQuantity;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSalesActionFrom() {
        return salesActionFrom;
    }

    public void setSalesActionFrom(String salesActionFrom) {
        this.salesActionFrom = salesActionFrom;
    }

    public String getSalesActionTo() {
        return salesActionTo;
    }

    public void setSalesActionTo(String salesActionTo) {
        this.salesActionTo = salesActionTo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(Float customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public Float getActionDiscount() {
        return actionDiscount;
    }

    public void setActionDiscount(Float actionDiscount) {
        this.actionDiscount = actionDiscount;
    }

    public Integer getPricelistId() {
        return pricelistId;
    }

    public void setPricelistId(Integer pricelistId) {
        this.pricelistId = pricelistId;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public Float getUserEnteredQuantity() {
        return userEnteredQuantity;
    }

    public void setUserEnteredQuantity(Float userEnteredQuantity) {
        this.userEnteredQuantity = userEnteredQuantity;
    }

}
