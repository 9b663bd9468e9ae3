package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface TileOverlayTag inherits the MapElement interface.
 * 
 */
public interface TileOverlayTag extends MapElement {
}
