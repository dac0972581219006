/*
 * Callback for two kinds of tap on a row, each reporting its position.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces;

public interface OnTapListener2 {

    void onTapView(int position);
    void onTapName(int position);
}
