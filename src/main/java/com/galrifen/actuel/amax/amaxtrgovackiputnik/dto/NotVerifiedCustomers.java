/*
 * Mutable record that pairs a customer name and a user id with three Float values and a date; the
 * class only stores what callers set, and it compares and derives nothing.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import java.util.Date;

public class NotVerifiedCustomers {

    private Float posnovi;
    private String customerName;
    /**
     * Kept apart from posnovi despite the shared stem. Every Float here is boxed and stays null
     * until set, so unboxing an unset one throws NullPointerException.
     */
    private Float POSNOVI_KATEG;
    private Float minValue;
    private Integer userId;
    private Date datum;

    public Date getDatum() {
        return datum;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that Date show through getDatum.
     */
    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Float getPosnovi() {
        return posnovi;
    }

    public void setPosnovi(Float posnovi) {
        this.posnovi = posnovi;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Float getPOSNOVI_KATEG() {
        return POSNOVI_KATEG;
    }

    public void setPOSNOVI_KATEG(Float POSNOVI_KATEG) {
        this.POSNOVI_KATEG = POSNOVI_KATEG;
    }

    public Float getMinValue() {
        return minValue;
    }

    public void setMinValue(Float minValue) {
        this.minValue = minValue;
    }
}
