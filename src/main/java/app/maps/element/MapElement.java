package app.maps.element;

/**
 * The common base of the map tag and listener interfaces; it declares no members.
 */
public interface MapElement {

}
