/*
 * Describes a delivery place with an id, a description, an address and a placeStr text, each a
 * plain property. No field is checked against or derived from another, so placeStr need not match
 * the address.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class DeliveredPlaceDTO extends BaseDTO {
    private Long id;
    private String description;
    private String address;
    private String placeStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceStr() {
        return placeStr;
    }

    public void setPlaceStr(String placeStr) {
        this.placeStr = placeStr;
    }
}
