package com.calvitor.startran.global;

/**
 * The global class that contains the pixel density of the display
 */
public class DisplayScale {

    /**
     * Stays 1 until GlobalApp.onCreate stores the real density.
     */
    public static float density = 1;
}
