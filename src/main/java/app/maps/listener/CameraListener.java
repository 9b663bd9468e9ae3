package app.maps.listener;

import app.maps.element.MapElement;

/**
 * The Interface CameraListener inherits the MapElement interface.
 * 
 */
public interface CameraListener extends MapElement {

}
