/*
 * Empty class with no fields or methods.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.items;

public class DeliveryItems {

}
