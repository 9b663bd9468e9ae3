package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface VisibleRegionTag inherits the MapElement interface.
 * 
 */
public interface VisibleRegionTag extends MapElement {
}
