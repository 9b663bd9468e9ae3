package app.maps.listener;

import app.maps.element.MapElement;

/**
 * The Interface MarkerListener inherits the MapElement interface.
 * 
 */
public interface MarkerListener extends MapElement {

}
