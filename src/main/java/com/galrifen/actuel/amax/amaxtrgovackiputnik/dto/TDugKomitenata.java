/*
 * Mutable holder for a name, two BigDecimal amounts and an Integer code; it does not extend
 * BaseDTO.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import java.math.BigDecimal;

public class TDugKomitenata {

    private String komitent;
    /**
     * BigDecimal keeps exact decimals, unlike the float and double amounts in the other DTOs; both
     * amounts stay null until set.
     */
    private BigDecimal dugD;
    private BigDecimal dugR;
    private Integer sif_kom;


    /**
     * The accessors keep a lower-case letter after get and set, but stripping the prefix still
     * yields the property names dugD, dugR and komitent.
     */
    public BigDecimal getdugD() {
        return dugD;
    }

    public void setdugD(BigDecimal dugD) {
        this.dugD = dugD;
    }

    public String getkomitent() {
        return komitent;
    }

    public void setkomitent(String komitent) {
        this.komitent = komitent;
    }

    public BigDecimal getdugR() {
        return dugR;
    }

    public void setdugR(BigDecimal dugR) {
        this.dugR = dugR;
    }

    public Integer getSif_kom() {
        return sif_kom;
    }

    public void setSif_kom(Integer sif_kom) {
        this.sif_kom = sif_kom;
    }

}
