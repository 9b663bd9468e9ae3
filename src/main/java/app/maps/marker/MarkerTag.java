package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface MarkerTag inherits the MapElement interface.
 * 
 */
public interface MarkerTag extends MapElement {

}
