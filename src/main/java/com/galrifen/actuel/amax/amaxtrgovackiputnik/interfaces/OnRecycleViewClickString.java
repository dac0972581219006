/*
 * Single-method callback that hands one string to its implementer.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces;

public interface OnRecycleViewClickString {
    void onItemClick(String str);
}
