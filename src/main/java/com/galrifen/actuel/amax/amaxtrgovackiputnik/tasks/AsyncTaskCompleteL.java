package com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks;

import java.math.BigDecimal;

/**
 * Interface koji se koristi u asinkronim taskovima za notifikaciju da je task zavrsen.
 */
public interface AsyncTaskCompleteL   {
    /**
     * Implementers must provide all three overloads, whichever one a task actually calls.
     */
    void onTaskComplete(String value);
    void onTaskComplete(BigDecimal value, BigDecimal value2, String value3);
    void onTaskComplete(Float value, Float value2, String value3);
}
