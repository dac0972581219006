/*
 * Callback for a row's button tap, passing position, entered amount, both edit fields and the
 * row's product.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces;

import android.widget.EditText;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;

public interface OnTapListenerButton {

    void onTapButton(final int position, final float amount, final EditText editAmount, final ProductDTO defaulPricelistItem, final EditText txtMPC);
}
