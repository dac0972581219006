/*
 * Mutable user record with an id, a display name, a pricelist id and lists of places and devices,
 * bound to JSON through its accessors.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserDTO  extends BaseDTO {
    /**
     * The primitive int id reads 0 when absent, while pricelistId is a boxed Integer that can be
     * null.
     */
    private int id;
    private String firstAndLastName;

    private Integer pricelistId;

    private List<UserPlaceDTO> userPlace;

    private List<UserDeviceDTO> userDevices;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstAndLastName() {
        return firstAndLastName;
    }

    public void setFirstAndLastName(String firstAndLastName) {
        this.firstAndLastName = firstAndLastName;
    }

    public Integer getPricelistId() {
        return pricelistId;
    }

    public void setPricelistId(Integer pricelistId) {
        this.pricelistId = pricelistId;
    }

    public List<UserPlaceDTO> getUserPlace() {
        return userPlace;
    }

    /**
     * The setter's name alone would give the JSON key userPlaceDTO; the annotation binds it to
     * userPlace so it pairs with getUserPlace.
     */
    @JsonProperty("userPlace")
    public void setUserPlaceDTO(List<UserPlaceDTO> userPlace) {
        this.userPlace = userPlace;
    }

    public List<UserDeviceDTO> getUserDevices() {
        return userDevices;
    }

    /**
     * The key equals the name the setter already implies, and the caller's list is kept rather
     * than copied.
     */
    @JsonProperty("userDevices")
    public void setUserDevices(List<UserDeviceDTO> userDevices) {
        this.userDevices = userDevices;
    }
}
