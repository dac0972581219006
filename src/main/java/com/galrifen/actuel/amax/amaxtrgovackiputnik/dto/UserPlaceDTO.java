/*
 * Pairs a boxed place id, null until set, with a primitive default warehouse number that starts at
 * zero.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class UserPlaceDTO extends BaseDTO {
    private Long id;
    private int defaultWarehouse;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDefaultWarehouse() {
        return defaultWarehouse;
    }

    public void setDefaultWarehouse(int defaultWarehouse) {
        this.defaultWarehouse = defaultWarehouse;
    }
}
