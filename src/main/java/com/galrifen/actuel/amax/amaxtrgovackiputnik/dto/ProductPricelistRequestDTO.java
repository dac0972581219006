/*
 * Request holder naming a pricelist, a default pricelist and a default document id, with two
 * Boolean options and three string key constants kept on the class.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class ProductPricelistRequestDTO extends BaseDTO {

    private Integer pricelistId;

    /**
     * Boxed Booleans, so each can be null as well as true or false, and unboxing a null one in a
     * condition throws NullPointerException.
     */
    private Boolean action;

    private Boolean newProducts;

    private Integer defaultPricelistId;

    private Integer defaultDocumentId;


    /**
     * Static fields belong to the class and not to a request, so Jackson leaves them out of
     * serialized output. They are public and not final, so any code can reassign them.
     */
    public static String KEY_ACTION = "action_key";

    public static String KEY_NEW_PRODUCT = "new_product_key";


    public static String KEY_STOCK = "stock_key";

    public Integer getPricelistId() {
        return pricelistId;
    }

    public void setPricelistId(Integer pricelistId) {
        this.pricelistId = pricelistId;
    }

    public Boolean getAction() {
        return action;
    }

    public void setAction(Boolean action) {
        this.action = action;
    }

    public Boolean getNewProducts() {
        return newProducts;
    }

    public void setNewProducts(Boolean newProducts) {
        this.newProducts = newProducts;
    }

    public Integer getDefaultPricelistId() {
        return defaultPricelistId;
    }

    public void setDefaultPricelistId(Integer defaultPricelistId) {
        this.defaultPricelistId = defaultPricelistId;
    }

    public Integer getDefaultDocumentId() {
        return defaultDocumentId;
    }

    public void setDefaultDocumentId(Integer defaultDocumentId) {
        this.defaultDocumentId = defaultDocumentId;
    }
}
