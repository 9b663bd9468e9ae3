package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface CircleTag inherits the MapElement interface.
 * 
 */
public interface CircleTag extends MapElement {

}
