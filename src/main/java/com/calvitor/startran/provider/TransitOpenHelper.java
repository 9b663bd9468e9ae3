/*
 * Creates and versions the SQLite file transit.db. It holds shelters, vehicles, routes, route
 * update records, route bounding boxes, predictions, route points, shelter-to-route links and
 * stop-name fixes. onCreate builds all nine tables, each with a UNIQUE constraint using ON
 * CONFLICT REPLACE, so inserting a row whose key already exists overwrites that row instead of
 * failing. It then seeds the stop-name fixes. When an installed database has a lower version,
 * onUpgrade drops every table, rebuilds the schema and sets the first_run preference, so
 * DataService reloads all routes and their points on its next request.
 */
package com.calvitor.startran.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.global.Utils;

/**
 * {@link SQLiteOpenHelper} for the transit database.
 */
public class TransitOpenHelper extends SQLiteOpenHelper {


    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * discards all cached data. An installed version higher than this one goes to the default
     * downgrade handling, which throws.
     */
    public static final int DATABASE_VERSION = 10;

    /** Table names. */
    public interface Tables {
        /**
         * The column arrays in this package spell these names literally, as in
         * "routes.route_name", so renaming a table here also means editing those arrays.
         */
        String SHELTERS = "shelters";
        String ROUTES = "routes";
        String ROUTE_UPDATES = "route_updates";
        String ROUTE_GEO = "route_geo";
        String PREDICTIONS = "predictions";
        String VEHICLES = "vehicles";
        String ROUTE_POINTS = "route_points";
        String SHELTER_ROUTE_XREF = "shelter_route_xref";
        String SHELTER_FIXES = "shelter_fixes";
    }

    /**
     * Opening under a different file name would create a fresh database through onCreate instead
     * of upgrading the existing file.
     */
    private static final String DATABASE_NAME = "transit.db";

    public TransitOpenHelper(Context context) {
        // A null cursor factory selects the default cursor. The database is opened and created or
        // upgraded lazily, on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when transit.db has no schema yet, and is also called directly by onUpgrade after every
     * table has been dropped. The CREATE TABLE statements have no IF NOT EXISTS, so they would
     * fail against existing tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Utils.logDebug("TransitDatabase", "onCreate");

        // Coordinates are TEXT columns. Re-inserting a shelter with _id 5 leaves one row holding
        // the newer values.
        db.execSQL("CREATE TABLE " + Tables.SHELTERS + " ( "
                + "_id INTEGER, "
                + "shelter_name TEXT NOT NULL, "
                + "shelter_type TEXT, "
                + "shelter_latitude TEXT, "
                + "shelter_longitude TEXT, "
                + "shelter_weblabel TEXT, "
                + "UNIQUE (_id) ON CONFLICT REPLACE)");

        // The stop name columns keep the raw names sent for each vehicle. VehicleColumns swaps in
        // shelter_fixes names at query time.
        db.execSQL("CREATE TABLE " + Tables.VEHICLES + " ( "
                + "_id INTEGER, "
                + "vehicle_route_lognum INTEGER NOT NULL, "
                + "vehicle_oos TEXT, "
                + "vehicle_latitude TEXT, "
                + "vehicle_longitude TEXT, "
                + "vehicle_angle TEXT, "
                + "vehicle_locstatus TEXT, "
                + "vehicle_timestamp TEXT, "
                + "vehicle_speed TEXT, "
                + "vehicle_weblabel TEXT, "
                + "stop_first_name TEXT, "
                + "stop_first_eta TEXT, "
                + "stop_second_name TEXT, "
                + "stop_second_eta TEXT, "
                + "UNIQUE (_id) ON CONFLICT REPLACE)");

        // Only _id is unique here. route_lognum is the value the other tables use to refer to a
        // route: vehicles, predictions, route points, route_updates and route_geo.
        db.execSQL("CREATE TABLE " + Tables.ROUTES + " ( "
                + "_id INTEGER, "
                + "route_name TEXT NOT NULL, "
                + "route_lognum INTEGER, "
                + "route_color TEXT, "
                + "route_colorveh TEXT, "
                + "route_active TEXT, "
                + "UNIQUE (_id) ON CONFLICT REPLACE)");

        // DataService fills routeupdate_id with the route lognum and lastupdate with epoch
        // milliseconds. A number inserted into this TEXT column is stored as text under SQLite
        // type affinity.
        db.execSQL("CREATE TABLE " + Tables.ROUTE_UPDATES + " ( "
                + "routeupdate_id INTEGER, "
                + "routeupdate_lastupdate TEXT, "
                + "routeupdate_lastmd5sum TEXT, "
                + "UNIQUE (routeupdate_id) ON CONFLICT REPLACE)");

        // One row per route lognum. DataService.saveRoute writes this row after saving points,
        // replacing any earlier bounding box.
        db.execSQL("CREATE TABLE " + Tables.ROUTE_GEO + " ( "
                + "routegeo_lognum INTEGER, "
                + "routegeo_max_lat TEXT, "
                + "routegeo_min_lat TEXT, "
                + "routegeo_max_lon TEXT, "
                + "routegeo_min_lon TEXT, "
                + "routegeo_center_lat TEXT, "
                + "routegeo_center_lon TEXT, "
                + "UNIQUE (routegeo_lognum) ON CONFLICT REPLACE)");

        // Links a shelter id to a route lognum. Both are required, so an insert without either
        // fails.
        db.execSQL("CREATE TABLE " + Tables.PREDICTIONS + " ( "
                + "_id INTEGER, "
                + "predict_shelter_id INTEGER NOT NULL, "
                + "predict_route_lognum INTEGER NOT NULL, "
                + "predict_timestamp INTEGER, "
                + "UNIQUE (_id) ON CONFLICT REPLACE)");

        // The key spans lognum, layer and order, so reloading a route overwrites each point at the
        // same position. A point without latitude is rejected by NOT NULL.
        db.execSQL("CREATE TABLE " + Tables.ROUTE_POINTS + " ( "
                + "route_lognum INTEGER, "
                + "route_layer INTEGER, "
                + "route_order INTEGER, "
                + "route_latitude TEXT NOT NULL, "
                + "route_longitude TEXT, "
                + "UNIQUE (route_lognum, route_layer, route_order) ON CONFLICT REPLACE)");

        // The composite key lets one shelter link to many routes, while a repeated shelter and
        // route pair collapses into a single row.
        db.execSQL("CREATE TABLE " + Tables.SHELTER_ROUTE_XREF + " ( "
                + "xref_shelter_id INTEGER, "
                + "xref_route_lognum INTEGER, "
                + "UNIQUE (xref_shelter_id, xref_route_lognum) ON CONFLICT REPLACE)");

        // Keyed by route lognum plus raw stop name, so each route holds at most one replacement
        // name per raw stop name.
        db.execSQL("CREATE TABLE " + Tables.SHELTER_FIXES + " ( "
                + "sfixes_lognum INTEGER NOT NULL, "
                + "sfixes_oldstopname TEXT NOT NULL, "
                + "sfixes_newstopname TEXT NOT NULL, "
                + "sfixes_newstopnum INTEGER, "
                + "UNIQUE (sfixes_lognum, sfixes_oldstopname) ON CONFLICT REPLACE)");

        // Seeding follows table creation. Because onUpgrade calls onCreate, the fixes are
        // re-inserted after every upgrade as well.
        seedShelterFixes(db);
    }

    /**
     * Each row holds a route lognum, a raw stop label, a shelter name and 0 for the stop number.
     * If a vehicle query matches route 24 and 'Stop (2401)', the ifnull in VehicleColumns yields
     * '13TH & Q'.
     */
    private void seedShelterFixes(SQLiteDatabase db) {
        // Static seed of bus names that can match with static bus shelter names
        // These are changes made to make dynamic vehicle stops match static shelters
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (24, 'Stop (2401)', '13TH & Q', 0)");
        // Route 40 needs two rows because two different raw stops map to different shelters. The
        // key allows this because the old names differ.
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (40, 'Stop (4003)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (40, 'Stop (4053)', 'STATE OFFICE BLDG-14TH STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (41, 'Stop (4134)', '13TH & Q', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (42, 'Stop (4228)', '13TH & Q', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (43, 'Stop (4303)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (43, 'Stop (4340)', 'STATE OFFICE BLDG-14TH STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (44, 'Stop (4405)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (44, 'Stop (4436)', '13TH & Q', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (45, 'Stop (4504)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (45, 'Stop (4526)', 'STATE OFFICE BLDG-14TH STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (48, 'Stop (4802)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (48, 'Stop (4828)', 'STATE OFFICE BLDG-14TH STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (49, 'Stop (4935)', '13TH & Q', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (50, 'Stop (5002)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (50, 'Stop (5030)', 'STATE OFFICE BLDG-14TH STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (51, 'Stop (5102)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (51, 'Stop (5121)', 'STATE OFFICE BLDG-14TH STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (53, 'Stop (5302)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (53, 'Stop (5330)', 'STATE OFFICE BLDG-14TH STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (53, 'Stop (5332)', '13TH & Q', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (54, 'Stop (5402)', 'STATE OFFICE BLDG-M STREET', 0)");
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (54, 'Stop (5429)', '13TH & Q', 0)");
        // As with every seed row, a repeated lognum and old-name pair would replace the earlier
        // row rather than fail.
        db.execSQL("INSERT INTO " + Tables.SHELTER_FIXES + " VALUES (55, 'Stop (1001)', 'GOLDS - 11TH ST', 0)");
    }

    /**
     * oldVersion and newVersion are not consulted, so an upgrade from any older version discards
     * all cached rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped before onCreate runs, since its plain CREATE TABLE statements
        // would fail on tables that still exist.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.SHELTERS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.VEHICLES);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.ROUTES);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.ROUTE_UPDATES);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.ROUTE_GEO);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.PREDICTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.ROUTE_POINTS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.SHELTER_ROUTE_XREF);
        // shelter_fixes is dropped too, so onCreate can re-seed it without leftover rows.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.SHELTER_FIXES);
        onCreate(db);
        // The schema is now empty of server data. Setting first_run makes DataService's next
        // request reload the route list and every route's points.
        PrefsHelper.putBoolean("first_run", true);
    }
}
