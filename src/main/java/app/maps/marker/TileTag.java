package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface TileTag inherits the MapElement interface.
 * 
 */
public interface TileTag extends MapElement {

}
