/*
 * Holds the filter for listing pre-invoices: a date range, a user id and a delivery place id.
 * BasketTest posts the same shape as hand-written JSON with dateFrom, dateTo and userId, and
 * leaves deliveryPlaceId out.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

import java.util.Date;

public class PreInvoiceRequestDTO extends BaseDTO {
    private Date dateFrom;
    private Date dateTo;
    private Long userId;
    private Integer deliveryPlaceId;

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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getDeliveryPlaceId() {
        return deliveryPlaceId;
    }

    public void setDeliveryPlaceId(Integer deliveryPlaceId) {
        this.deliveryPlaceId = deliveryPlaceId;
    }
}
