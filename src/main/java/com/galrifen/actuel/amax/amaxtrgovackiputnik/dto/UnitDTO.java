/*
 * Carries a unit's name as one plain property, null until setName runs.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class UnitDTO extends BaseDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
