/*
 * Lists the columns a vehicle query selects, ending with the route name. Its two ifnull
 * expressions need the query to join shelter_fixes twice, under the aliases shelter_fixes1 and
 * shelter_fixes2, one for each upcoming stop. When no fix row matches, the raw stop name is
 * returned.
 */
package com.calvitor.startran.provider;

public interface VehicleColumns {
    String[] vehicleColumns = {
        "vehicles._id",
        "vehicles.vehicle_route_lognum",
        "vehicles.vehicle_oos",
        "vehicles.vehicle_latitude",
        "vehicles.vehicle_longitude",
        "vehicles.vehicle_angle",
        "vehicles.vehicle_speed",
        "vehicles.vehicle_locstatus",
        "vehicles.vehicle_timestamp",
        "vehicles.vehicle_weblabel",

        // Stop names are replaced by the shelter_fixes entry where one exists
        "ifnull(shelter_fixes1.sfixes_newstopname,stop_first_name)",
        "vehicles.stop_first_eta",
        "ifnull(shelter_fixes2.sfixes_newstopname,stop_second_name)",
        "vehicles.stop_second_eta",
        "routes.route_name"
    };
}
