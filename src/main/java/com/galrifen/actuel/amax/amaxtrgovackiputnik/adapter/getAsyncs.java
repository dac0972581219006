/*
 * Holds an activity and an empty product list; getStoc ignores its query and returns that same
 * list instance, so callers share and can change it.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.app.Activity;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;

import java.util.ArrayList;
import java.util.List;

public class getAsyncs {

    Activity activity;
    List<ProductDTO> productPricelistDTO;

    public getAsyncs(Activity activity) {
        this.activity = activity;
        productPricelistDTO = new ArrayList<>();
    }


    public List<ProductDTO> getStoc(String query) {
        return productPricelistDTO;
    }

}
