/*
 * Empty abstract supertype for the DTO classes that extend it; it holds no state.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public abstract class BaseDTO {
}
