/*
 * Holds the parameters of a customer state request: a customer id, a date range and a conto value.
 * Every field is an object type, so each stays null until its setter runs, and no check ties
 * dateFrom to dateTo.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import java.util.Date;

public class CustomerStateRequestDTO extends BaseDTO {
    private Integer customerId;
    private Date dateFrom;
    private Date dateTo;
    private Integer conto;

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public Integer getConto() {
        return conto;
    }

    public void setConto(Integer conto) {
        this.conto = conto;
    }
}
