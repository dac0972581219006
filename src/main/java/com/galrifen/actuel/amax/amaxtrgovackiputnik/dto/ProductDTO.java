/*
 * Mutable product record exchanged as JSON: id and name, wholesale and retail prices, several
 * quantities, weights, an active flag, and nested manufacturer, unit, tax, category, type and
 * pricelist entries. Jackson binds the annotated fields under keys equal to the field names and
 * reaches the rest through the getters and setters. Values are only stored, and no price, quantity
 * or unit rate is computed from another.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProductDTO extends BaseDTO {
    private Long id;

    private String name;

    /**
     * The two prices are independent; neither is computed from the other or from the pricelist
     * entries below.
     */
    private Float wholesalePrice;

    private Float retailPrice;

    @JsonProperty("manufacturer")
    private ManufacturerDTO manufacturer;

    private String description;

    /**
     * quantity, userEnteredQuantity and stocQuantity are three separate Float values. No method
     * ties them together, so callers that need them in step must set each one.
     */
    private Float quantity;

    private Float userEnteredQuantity;

    @JsonProperty("unit")
    private UnitDTO unit;

    @JsonProperty("tax")
    private TaxDTO tax;

    @JsonProperty("category")
    private CategoryDTO category;

    /**
     * A second UnitDTO beside unit. subUnitRate is a plain Float, while unitRate is a separate
     * UnitRateDTO object, and nothing here converts between units.
     */
    @JsonProperty("subUnit")
    private UnitDTO subUnit;

    private Float subUnitRate;

    @JsonProperty("unitRate")
    private UnitRateDTO unitRate;

    @JsonProperty("productType")
    private ProductTypeDTO productType;

    /**
     * Each entry is a ProductPricelistDTO that can carry a product of its own, so a product that
     * appears in its own entries forms a reference cycle.
     */
    @JsonProperty("productPricelistDTO")
    private List<ProductPricelistDTO> productPricelistDTO;

    /**
     * Primitive int, so unlike the boxed fields it reads 0 when never set and can never be null.
     */
    private int active;

    /**
     * Kept as text, with no parsing here.
     */
    private String date;

    private Float stocQuantity;

    /**
     * bruto and neto are stored as given, and neither is checked against the other.
     */
    @JsonProperty("bruto")
    private Float bruto;

    @JsonProperty("neto")
    private Float neto;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ManufacturerDTO getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(ManufacturerDTO manufacturer) {
        this.manufacturer = manufacturer;
    }

    public CategoryDTO getCategory() {
        return category;
    }

    public void setCategory(CategoryDTO category) {
        this.category = category;
    }

    public UnitDTO getUnit() {
        return unit;
    }

    public void setUnit(UnitDTO unit) {
        this.unit = unit;
    }

    public TaxDTO getTax() {
        return tax;
    }

    public void setTax(TaxDTO tax) {
        this.tax = tax;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UnitDTO getSubUnit() {
        return subUnit;
    }

    public void setSubUnit(UnitDTO subUnit) {
        this.subUnit = subUnit;
    }

    public Float getSubUnitRate() {
        return subUnitRate;
    }

    public void setSubUnitRate(Float subUnitRate) {
        this.subUnitRate = subUnitRate;
    }

    public UnitRateDTO getUnitRate() {
        return unitRate;
    }

    public void setUnitRate(UnitRateDTO unitRate) {
        this.unitRate = unitRate;
    }

    public ProductTypeDTO getProductType() {
        return productType;
    }

    public void setProductType(ProductTypeDTO productType) {
        this.productType = productType;
    }

    public Float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public Float getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(Float wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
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

    public Float getStocQuantity() {
        return stocQuantity;
    }

    public void setStocQuantity(Float stocQuantity) {
        this.stocQuantity = stocQuantity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Float getNeto() {
        return neto;
    }

    public void setNeto(Float neto) {
        this.neto = neto;
    }

    public Float getBruto() {
        return bruto;
    }

    public void setBruto(Float bruto) {
        this.bruto = bruto;
    }

    /**
     * Returns the held list itself, so edits made through it change this product.
     */
    public List<ProductPricelistDTO> getProductPricelistDTO() {
        return productPricelistDTO;
    }

    public void setProductPricelistDTO(List<ProductPricelistDTO> productPricelistDTO) {
        this.productPricelistDTO = productPricelistDTO;
    }
}
