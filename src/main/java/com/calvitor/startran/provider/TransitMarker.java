/*
 * An empty interface that declares no methods or constants.
 */
package com.calvitor.startran.provider;

public interface TransitMarker {
}
