/*
 * Carries one BigDecimal sum, which stays null until setSum is called.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import java.math.BigDecimal;

public class CustomerStateDTO extends BaseDTO {
    private BigDecimal sum;

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }
}
