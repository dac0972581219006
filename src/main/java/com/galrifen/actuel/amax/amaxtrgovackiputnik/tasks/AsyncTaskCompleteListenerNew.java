package com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks;

/**
 * Interface koji se koristi u asinkronim taskovima za notifikaciju da je task zavrsen.
 */
public interface AsyncTaskCompleteListenerNew<T, U>   {
    /**
     * The second argument's type is U, whatever its parameter name.
     */
    void onTaskComplete(T value, U integer);
}
