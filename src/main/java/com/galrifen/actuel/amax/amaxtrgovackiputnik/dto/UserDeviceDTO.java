/*
 * Adds no fields or methods to BaseDTO; it only names a type.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class UserDeviceDTO extends BaseDTO {
}
