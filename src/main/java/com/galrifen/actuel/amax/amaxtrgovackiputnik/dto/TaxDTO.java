/*
 * Describes a tax with an id and one boxed rate, rate1. Both stay null until set, so unboxing them
 * before that throws.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class TaxDTO extends BaseDTO {
    private Long id;
    private Float rate1;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getRate1() {
        return rate1;
    }

    public void setRate1(Float rate1) {
        this.rate1 = rate1;
    }
}
