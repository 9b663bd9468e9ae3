package app.maps.marker;

import app.maps.element.MapElement;

/**
 * The Interface ClusterTag inherits the MapElement interface.
 * 
 */
public interface ClusterTag extends MapElement {

}
