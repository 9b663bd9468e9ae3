package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface ProjectionTag inherits the MapElement interface.
 * 
 */
public interface ProjectionTag extends MapElement {

}
