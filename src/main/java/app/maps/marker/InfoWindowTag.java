package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface InfoWindowTag inherits the MapElement interface.
 * 
 */
public interface InfoWindowTag extends MapElement {

}
