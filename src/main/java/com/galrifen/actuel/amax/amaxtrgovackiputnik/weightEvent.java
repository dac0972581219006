package com.galrifen.actuel.amax.amaxtrgovackiputnik;

/**
 * EventBus event that LagerFV subscribes to. It carries nothing.
 */
public class weightEvent {
}
