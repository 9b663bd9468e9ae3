/*
 * Lists the qualified columns a route query selects. It adds each route's last update and checksum
 * from route_updates, its bounding box and center from route_geo, and a vehicle count. DataService
 * passes this array as the projection when it reads routes back.
 */
package com.calvitor.startran.provider;

public interface RouteColumns {
    String[] routeColumns = {
        "routes._id",
        "routes.route_name",
        "routes.route_lognum",
        "routes.route_color",
        "routes.route_colorveh",
        "routes.route_active",
        "route_updates.routeupdate_lastupdate",
        "route_updates.routeupdate_lastmd5sum",
        "route_geo.routegeo_max_lat",
        "route_geo.routegeo_min_lat",
        "route_geo.routegeo_max_lon",
        "route_geo.routegeo_min_lon",
        "route_geo.routegeo_center_lat",
        "route_geo.routegeo_center_lon",
        "vehicle_counts.vcount"
    };
}
