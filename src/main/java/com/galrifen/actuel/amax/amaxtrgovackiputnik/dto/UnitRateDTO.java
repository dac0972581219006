/*
 * Carries one boxed Float rate, which stays null until setRate is called.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class UnitRateDTO extends BaseDTO {
    private Float rate;

    public Float getRate() {
        return rate;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }
}
