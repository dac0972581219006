/*
 * Carries one place name as a plain property, null until setPlaceName runs.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class PlaceDTO extends BaseDTO {
    private String placeName;

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
