package com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks;

/**
 * Interface koji se koristi u asinkronim taskovima za notifikaciju da je task zavrsen.
 */
public interface AsyncTaskCompleteListener<T>   {
    /**
     * Both overloads must be implemented, even if a task calls only one.
     */
    void onTaskComplete(T value);
    void onTaskComplete(T value, Float value2);
}
