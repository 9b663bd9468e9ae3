package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface GroundOverlayTag inherits the MapElement interface.
 * 
 */
public interface GroundOverlayTag extends MapElement {
}
