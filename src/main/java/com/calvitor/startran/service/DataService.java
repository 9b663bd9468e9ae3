/*
 * Runs data refresh requests one intent at a time on the IntentService worker thread. Callers
 * queue intents with startUpdate or startRouteUpdate, passing a numeric request type and, for a
 * single-route refresh, a route lognum. onHandleIntent fetches data through ServerApi and writes
 * it through the ContentResolver. Type 200 refreshes shelters, vehicles and routes, while 201, 202
 * and 203 refresh one of these, and 204 reloads one route's points once its record has expired.
 * While first_run is true, any request also loads every route and its points once. saveRoute
 * stores points and derives each route's bounding box.
 */
package com.calvitor.startran.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.calvitor.startran.ServerApi;
import com.calvitor.startran.global.LocalBroadcaster;
import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.RouteColumns;
import com.calvitor.startran.provider.RouteGeoUri;
import com.calvitor.startran.provider.RouteUpdatesUri;
import com.calvitor.startran.provider.RoutesUri;
import com.calvitor.startran.provider.SheltersUri;
import com.calvitor.startran.provider.VehiclesUri;

import java.util.ArrayList;
import java.util.Date;

import app.data.ExpiringRecord;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DataService extends IntentService {


    // Intent extra holding the request type
    private static final String SERIES_TYPE = "type";

    // This is put in the intent to indicate specific route to load
    private static final String SERIES_ROUTE_LOGNUM = "route_lognum";

    /**
     * Sends no lognum, so a 204 request made this way reads route lognum 0, the default of
     * Bundle.getInt.
     */
    public static void startUpdate(Context context, int updateType) {
        Intent intent = new Intent(context, DataService.class);
        intent.putExtra(SERIES_TYPE, updateType);
        context.startService(intent);
    }

    /**
     * Used for type 204, where the lognum selects the single route whose points are refreshed.
     */
    public static void startRouteUpdate(Context context, int updateType, int routeLognum) {
        Intent intent = new Intent(context, DataService.class);
        intent.putExtra(SERIES_TYPE, updateType);
        intent.putExtra(SERIES_ROUTE_LOGNUM, routeLognum);
        context.startService(intent);
    }

    public DataService() {
        super("DataService");
    }

    /**
     * Fetch data.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // An unknown or missing type, which reads as 0, matches no branch. Only the first_run step
        // and the broadcast then run.
        int updateType = intent.getExtras().getInt(SERIES_TYPE);
        Utils.logDebug("DataService", "DataService Starting: " + updateType);

        try {
            ContentResolver cr = getContentResolver();
            ServerApi api = new ServerApi(this);

            // 200: everything, 202: shelters
            if ((updateType == 200) || (updateType == 202)) {
                // Shelters are merged into the table, so a returned shelter replaces the stored
                // row with the same _id.
                ArrayList<ContentValues> sheltersToInsert = api.loadShelters();
                Utils.logDebug("DataService", "Shelters Saving: " + sheltersToInsert.size());
                cr.bulkInsert(SheltersUri.CONTENT_URI,
                        sheltersToInsert.toArray(new ContentValues[sheltersToInsert.size()]));
            }

            // 200: everything, 201: vehicles
            if ((updateType == 200) || (updateType == 201)) {
                // The vehicles table is cleared only while ServerApi.vehicleUpdateTime is 0.
                // Otherwise new rows merge in, replacing vehicles with the same _id.
                if (ServerApi.vehicleUpdateTime == 0L) {
                    cr.delete(VehiclesUri.CONTENT_URI, null, null);
                }

                ArrayList<ContentValues> vehiclesToInsert = api.loadVehicles();
                Utils.logDebug("DataService", "Vehicles Saving: " + vehiclesToInsert.size());
                cr.bulkInsert(VehiclesUri.CONTENT_URI,
                        vehiclesToInsert.toArray(new ContentValues[vehiclesToInsert.size()]));
            }

            // Defaults to true, so a new install takes this path. It runs for every request type,
            // and TransitOpenHelper.onUpgrade sets it back to true.
            if (PrefsHelper.getBoolean("first_run", true)) {
                // The routes are inserted first because the query below reads them back to drive
                // the points download.
                ArrayList<ContentValues> routesToInsert = api.loadRoutes(false);
                Utils.logDebug("DataService", "Routes First Run Saving: " + routesToInsert.size());
                cr.bulkInsert(RoutesUri.CONTENT_URI,
                        routesToInsert.toArray(new ContentValues[routesToInsert.size()]));

                // Now load all of the routes and save their points for the first time.
                Cursor cursor = cr.query(RoutesUri.CONTENT_URI, RouteColumns.routeColumns, null, null, null);
                // An exception on any route ends the loop, and the remaining routes are skipped.
                // It is logged here, and the cursor is still closed and first_run still cleared.
                try {
                    if (cursor.moveToFirst()) {
                        for (int idx = 0; idx < cursor.getCount(); idx++) {
                            cursor.moveToPosition(idx);
                            ExpiringRecord r = new ExpiringRecord(cursor);
                            Utils.logDebug("DataService", "First Run Route Points: " + r.routeLognum);
                            ExpiringRecord updatedRoute = api.loadRouteLayer(r, true);
                            // Passing false writes no route_updates row, so only points and
                            // route_geo are saved for each route.
                            saveRoute(updatedRoute, false);
                        }
                    }
                } catch (Exception e)
                {
                    Utils.logError("DataService", e);
                }
                cursor.close();
                PrefsHelper.putBoolean("first_run", false);
            }

            // 200: everything, 203: routes
            if ((updateType == 200) || (updateType == 203)) {
                // On a first run with type 200 or 203, the route list is fetched twice in one
                // intent. The second insert replaces rows by _id.
                ArrayList<ContentValues> routesToInsert = api.loadRoutes(false);
                Utils.logDebug("DataService", "Routes Saving: " + routesToInsert.size());
                cr.bulkInsert(RoutesUri.CONTENT_URI,
                        routesToInsert.toArray(new ContentValues[routesToInsert.size()]));
            }

            // 204: points of a single route
            if (updateType == 204) {
                // We are trying to load a specific route but we only will refresh the points if it has expired.
                ExpiringRecord r = new ExpiringRecord();
                // The route lognum is the key in every later write.
                r.routeLognum = intent.getExtras().getInt(SERIES_ROUTE_LOGNUM);
                // The projection pulls the route_updates and route_geo fields that saveRoute
                // writes for this lognum.
                Cursor cursor = cr.query(RoutesUri.getRouteUri(r.routeLognum), RouteColumns.routeColumns, null, null, null);

                try {
                    if (cursor.moveToFirst()) {
                        r.loadFrom(cursor);

                        if (r.isExpired()) {
                            ExpiringRecord updatedRoute = api.loadRouteLayer(r, false);
                            // Passing true records the time and checksum, so the next 204 query
                            // for this route returns a fresh routeupdate_lastupdate.
                            saveRoute(updatedRoute, true);
                        } else {
                            Utils.logDebug("DataService", "Skipping route refresh as update is recent.");
                        }
                    } else {
                        Utils.logDebug("DataService", "Route not found: " + r.routeLognum);
                    }
                } finally {
                    // Closes the cursor whether or not the route was found.
                    cursor.close();
                }
            }

            // Reached only when no step threw. Failures are logged below and send no status.
            new LocalBroadcaster(this).sendStatus("Success", updateType);
        } catch (Exception e) {
            Utils.logError("DataService", e);
        }

        Utils.logDebug("DataService", "DataService Done");
    }

    /**
     * Does nothing when items is null. An empty list still writes route_updates if requested, and
     * a route_geo row of zeros.
     */
    private void saveRoute(ExpiringRecord route, boolean bumpLastChecked) {
        if (route.items != null) {
            ContentResolver cr = getContentResolver();
            Utils.logDebug("DataService", "Route " + route.routeLognum + " Saving: " + route.items.size());
            cr.bulkInsert(RoutesUri.getRoutePointsUri(route.routeLognum),
                    route.items.toArray(new ContentValues[route.items.size()]));

            if (bumpLastChecked) {
                ContentValues values = new ContentValues();
                // routeupdate_id takes the lognum, and the table's unique key keeps one row per
                // route.
                values.put("routeupdate_id", route.routeLognum);
                // Epoch milliseconds.
                values.put("routeupdate_lastupdate", (new Date()).getTime());
                values.put("routeupdate_lastmd5sum", route.md5sum);
                cr.insert(RouteUpdatesUri.CONTENT_URI, values);
            }

            // Check for maximum and minimum lat/lon fields
            int max_lat = 0;
            // Zero marks a bound as unset. With latitudes 40, 42, 41, the first point sets both
            // bounds to 40, the second raises max to 42, and the third changes nothing.
            int min_lat = 0;
            int max_lon = 0;
            int min_lon = 0;
            for (ContentValues value : route.items) {
                // Each point must hold integer-convertible coordinates. A missing value makes
                // getAsInteger return null, and unboxing that null throws after the points were
                // already inserted.
                int latitude = value.getAsInteger("route_latitude");
                int longitude = value.getAsInteger("route_longitude");
                if (latitude > max_lat)
                    max_lat = latitude;
                else if (max_lat == 0)
                    max_lat = latitude;
                if (latitude < min_lat)
                    min_lat = latitude;
                else if (min_lat == 0)
                    min_lat = latitude;

                if (longitude > max_lon)
                    max_lon = longitude;
                else if (max_lon == 0)
                    max_lon = longitude;
                if (longitude < min_lon)
                    min_lon = longitude;
                else if (min_lon == 0)
                    min_lon = longitude;
            }
            ContentValues values = new ContentValues();
            values.put("routegeo_lognum", route.routeLognum);
            values.put("routegeo_max_lat", max_lat);
            values.put("routegeo_min_lat", min_lat);
            values.put("routegeo_max_lon", max_lon);
            values.put("routegeo_min_lon", min_lon);
            // Integer division truncates, so min 40 and max 43 give 40 + 3/2 = 41.
            values.put("routegeo_center_lat", min_lat+(max_lat-min_lat)/2);
            values.put("routegeo_center_lon", min_lon+(max_lon-min_lon)/2);
            // Replaces this route's earlier route_geo row, which RouteColumns then reads back as
            // the bounds and center.
            cr.insert(RouteGeoUri.CONTENT_URI, values);
        }
    }
}
