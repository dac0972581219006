/*
 * Callback for a tapped menu row, receiving the clicked item and its position.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.MyMenuItems;

public interface OnRecycleViewClickMM {
    void onItemClick(MyMenuItems clickedItem, int position);
}
