package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface PolylineTag inherits the MapElement interface.
 * 
 */
public interface PolylineTag extends MapElement {

}
