package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface PolygonTag inherits the MapElement interface.
 * 
 */
public interface PolygonTag extends MapElement {

}
