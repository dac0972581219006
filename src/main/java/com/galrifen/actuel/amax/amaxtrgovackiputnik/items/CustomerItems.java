/*
 * Mutable holder of one customer's contact data, line, price list, places, discount, group and a
 * check value, each read and written through a plain getter and setter. No method does anything
 * beyond storing or returning its field, and no two fields are checked against each other.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.items;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.DeliveredPlaceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PlaceDTO;

import java.util.List;

public class CustomerItems {
    /**
     * Public key strings for other code to use by name; no method in this class reads them.
     */
    public static final String HASCONDITIONPLU = "KHasConditionPLU";
    public static final String KISBLOCKED = "KIsBlocked";
    public static final String KGETDEBT = "KGetDebt";
    /**
     * These package-private fields can also be set directly by classes in the same package,
     * skipping the setters.
     */
    int id;
    /**
     * Boxed and null until setLineID runs; getLineId unboxes it to int, so calling it first throws
     * NullPointerException.
     */
    private Integer lineId;
    String firstAndLastName;
    String phone;
    String phone2;
    String address;
    /**
     * A primitive, so an unset minimum reads as 0, unlike the boxed fields below, which read as
     * null.
     */
    private float minAmount;
    private Long pricelistId;
    private List<DeliveredPlaceDTO> deliveredPlaceDTOS;
    private PlaceDTO place;
    private Float discount;
    private String groupId;
    private Integer newCheck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns int even though the field is an Integer; a stored value is unboxed on each call.
     */
    public int getLineId() {
        return lineId;
    }

    /**
     * The setter name differs in case from the getter (setLineID, not setLineId), which matters to
     * code that matches accessor names.
     */
    public void setLineID(int lineId) {
        this.lineId = lineId;
    }

    public String getFirstAndLastName() {
        return firstAndLastName;
    }

    public void setFirstAndLastName(String firstAndLastName) {
        this.firstAndLastName = firstAndLastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(float kSubCustomerMinAmount) {
        this.minAmount = kSubCustomerMinAmount;
    }

    public Long getPricelistId() {
        return pricelistId;
    }

    public void setPricelistId(Long pricelistId) {
        this.pricelistId = pricelistId;
    }

    public List<DeliveredPlaceDTO> getDeliveredPlaceDTOS() {
        return deliveredPlaceDTOS;
    }

    public void setDeliveredPlaceDTOS(List<DeliveredPlaceDTO> deliveredPlaceDTOS) {
        this.deliveredPlaceDTOS = deliveredPlaceDTOS;
    }

    public PlaceDTO getPlace() {
        return place;
    }

    public void setPlace(PlaceDTO place) {
        this.place = place;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getNewCheck() {
        return newCheck;
    }

    public void setNewCheck(Integer newCheck) {
        this.newCheck = newCheck;
    }

}
