/*
 * Columns selected for route points: each point's route lognum, layer, latitude and longitude.
 */
package com.calvitor.startran.provider;

public interface RoutePointColumns {
    String[] routePointColumns = {
        "route_points.route_lognum",
        "route_points.route_layer",
        "route_points.route_latitude",
        "route_points.route_longitude"
    };
}
