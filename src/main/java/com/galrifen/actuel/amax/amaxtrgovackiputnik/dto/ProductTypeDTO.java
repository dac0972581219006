/*
 * Carries a product type's short name as one plain property with a getter and setter.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class ProductTypeDTO extends BaseDTO {
    private String shortName;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
