/*
 * Serves a SQLite transit database through content URIs for shelters, predictions, vehicles,
 * routes, route points, route updates and route geometry. URI_MATCHER maps each path to a Matcher
 * code, and each operation switches on that code, building joined queries for reads and writing to
 * single tables for inserts. bulkInsert replaces whole data sets inside one transaction, splitting
 * each shelter row into a shelter row, route cross-references and arrival predictions. query
 * registers every returned cursor on its request URI, and the write methods call notifyChange so
 * those cursors can refresh.
 */
package com.calvitor.startran.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.calvitor.startran.global.Utils;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The ContentProvider that serves the various Uris 
 *
 */
public class TransitProvider extends ContentProvider {

    /**
     * Built once when the class loads; every operation starts by matching its URI here and throws
     * IllegalArgumentException on any code it does not handle.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Must equal the authority in TransitContract.CONTENT_URI, or the URIs built by RoutesUri
        // and the other URI classes would match nothing.
        final String authority = "com.calvitor.startran.provider.TransitProvider";

        matcher.addURI(authority, "shelters", Matcher.CODE_shelter);
        // The # wildcard matches a numeric segment only. The id in each such pattern sits in the
        // second segment, which getShelterId, getRouteId and getVehicleId read.
        matcher.addURI(authority, "shelters/#/predictions", Matcher.CODE_shelter_prediction);
        matcher.addURI(authority, "shelters/#", Matcher.CODE_shelter_shelter);
        matcher.addURI(authority, "vehicles", Matcher.CODE_vehicle);
        matcher.addURI(authority, "vehicles/#", Matcher.CODE_vehicle_vehicle);
        matcher.addURI(authority, "routes", Matcher.CODE_route);
        matcher.addURI(authority, "routes/#/route_points", Matcher.CODE_route_point);
        matcher.addURI(authority, "routes/#", Matcher.CODE_route_route);
        matcher.addURI(authority, "route_updates", Matcher.CODE_route_update);
        matcher.addURI(authority, "route_geo", Matcher.CODE_GEO);
        return matcher;
    }

    private TransitOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new TransitOpenHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        int uriCode = URI_MATCHER.match(uri);
        switch (uriCode) {
            case Matcher.CODE_shelter:
                // The subquery folds each shelter's cross-reference rows into one comma-joined
                // xref_route_lognums column, and the LEFT JOIN keeps shelters that have no routes,
                // with null there. Any sortOrder the caller passed is replaced by name order.
                qb.setTables("shelters LEFT JOIN (select xref_shelter_id, group_concat(xref_route_lognum) as xref_route_lognums from shelter_route_xref group by xref_shelter_id order by xref_route_lognum ASC ) as xref on (shelters._id = xref.xref_shelter_id) ");
                sortOrder = "shelter_name ASC";
                break;
            case Matcher.CODE_shelter_shelter:
                qb.setTables("shelters LEFT JOIN (select xref_shelter_id, group_concat(xref_route_lognum) as xref_route_lognums from shelter_route_xref group by xref_shelter_id order by xref_route_lognum ASC ) as xref on (shelters._id = xref.xref_shelter_id) ");
                // The id comes from Integer.parseInt, so only a number is spliced into the SQL
                // text.
                qb.appendWhere("_id = " + SheltersUri.getShelterId(uri));
                break;
            case Matcher.CODE_shelter_prediction:
                // Integer division turns milliseconds into whole seconds before the minute is
                // subtracted, e.g. 125,500 ms → 125 → 65. As a result, predictions up to a minute
                // old are still returned.
                double curTimeInSecs = (new Date()).getTime()/1000-60;	// one minute before now, in seconds
                // The INNER JOINs drop any prediction whose shelter or route row is missing.
                qb.setTables("predictions INNER JOIN shelters on (predictions.predict_shelter_id = shelters._id) INNER JOIN routes on (predictions.predict_route_lognum = routes.route_lognum)");
                qb.appendWhere("predict_shelter_id" + " = " + SheltersUri.getShelterId(uri));
                // appendWhere concatenates with no separator, hence the leading space before
                // "and".
                qb.appendWhere(" and predict_timestamp >= " + curTimeInSecs);
                sortOrder = "predict_timestamp ASC";
                break;
            case Matcher.CODE_vehicle:
                // shelter_fixes is joined twice under two aliases, once for each of the vehicle's
                // first and second stop names, matched on route and old stop name. The LEFT JOINs
                // keep vehicles that have no route or fix row.
                qb.setTables("vehicles LEFT JOIN routes on (vehicles.vehicle_route_lognum = routes.route_lognum) LEFT JOIN shelter_fixes as shelter_fixes1 on (vehicles.vehicle_route_lognum = shelter_fixes1.sfixes_lognum and vehicles.stop_first_name = shelter_fixes1.sfixes_oldstopname)" +
                        "LEFT JOIN shelter_fixes as shelter_fixes2 on (vehicles.vehicle_route_lognum = shelter_fixes2.sfixes_lognum and vehicles.stop_second_name = shelter_fixes2.sfixes_oldstopname)");
                break;
            case Matcher.CODE_vehicle_vehicle:
                qb.setTables("vehicles LEFT JOIN routes on (vehicles.vehicle_route_lognum = routes.route_lognum) LEFT JOIN shelter_fixes as shelter_fixes1 on (vehicles.vehicle_route_lognum = shelter_fixes1.sfixes_lognum and vehicles.stop_first_name = shelter_fixes1.sfixes_oldstopname)" +
                        "LEFT JOIN shelter_fixes as shelter_fixes2 on (vehicles.vehicle_route_lognum = shelter_fixes2.sfixes_lognum and vehicles.stop_second_name = shelter_fixes2.sfixes_oldstopname)");
                // Qualified as vehicles._id so the filter applies to the vehicle row within the
                // joined result.
                qb.appendWhere("vehicles._id = " + VehiclesUri.getVehicleId(uri));
                break;
            case Matcher.CODE_route:
                // Each route is joined with its update row, its geometry row and a count of its
                // vehicles whose vehicle_oos is 0. A route with no such vehicle gets a null
                // vcount, not 0.
                qb.setTables( "routes" + " LEFT JOIN route_updates on (routes.route_lognum = route_updates.routeupdate_id)" + " LEFT JOIN route_geo on (routes.route_lognum = route_geo.routegeo_lognum)" + " LEFT JOIN (select vehicle_route_lognum, count(*) as vcount from vehicles where vehicle_oos = 0 group by vehicle_route_lognum ) as vehicle_counts on (routes.route_lognum = vehicle_counts.vehicle_route_lognum) " );
                // Only lognums below 200000 are listed, so higher-numbered routes are reachable
                // only through the single-route and route-points URIs.
                qb.appendWhere("route_lognum< 200000");
                sortOrder = "route_lognum ASC";
                break;
            case Matcher.CODE_route_route:
                qb.setTables( "routes" + " LEFT JOIN route_updates on (routes.route_lognum = route_updates.routeupdate_id)" + " LEFT JOIN route_geo on (routes.route_lognum = route_geo.routegeo_lognum)" + " LEFT JOIN (select vehicle_route_lognum, count(*) as vcount from vehicles where vehicle_oos = 0 group by vehicle_route_lognum ) as vehicle_counts on (routes.route_lognum = vehicle_counts.vehicle_route_lognum) " );
                qb.appendWhere("routes.route_lognum" + " = " + RoutesUri.getRouteId(uri));
                break;
            case Matcher.CODE_route_point:
                qb.setTables("routes INNER JOIN route_points ON (routes.route_lognum = route_points.route_lognum)");
                // Both joined tables have a route_lognum column, so the filter must name
                // routes.route_lognum to avoid an ambiguous column.
                qb.appendWhere("routes.route_lognum" + " = " + RoutesUri.getRouteId(uri));
                // Points come back grouped by route_layer, then ordered by route_order within each
                // layer.
                sortOrder = "route_layer ASC, route_order ASC";
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);

        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // SQLiteQueryBuilder ANDs the caller's selection with any appendWhere clause; no GROUP BY
        // or HAVING is applied.
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for changes on the request URI so that the notifyChange calls in
        // the write methods can refresh it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only list and sub-table URIs accept inserts; single-item and prediction URIs fall to the
        // default branch and throw.
        final int uriCode = URI_MATCHER.match(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriCode) {
            case Matcher.CODE_shelter: {
                // insertOrThrow raises SQLException on a failed insert, such as a constraint
                // violation, instead of returning -1.
                db.insertOrThrow("shelters", null, values);
                getContext().getContentResolver().notifyChange(SheltersUri.CONTENT_URI, null, false);
                break;
            }
            case Matcher.CODE_vehicle: {
                db.insertOrThrow("vehicles", null, values);
                getContext().getContentResolver().notifyChange(VehiclesUri.CONTENT_URI, null, false);
                break;
            }
            case Matcher.CODE_route: {
                db.insertOrThrow("routes", null, values);
                getContext().getContentResolver().notifyChange(RoutesUri.CONTENT_URI, null, false);
                break;
            }
            case Matcher.CODE_route_point: {
                db.insertOrThrow("route_points", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                break;
            }
            case Matcher.CODE_route_update: {
                db.insertOrThrow("route_updates", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                // Route queries join route_updates, so route lists are notified as well.
                getContext().getContentResolver().notifyChange(RoutesUri.CONTENT_URI, null, false);
                break;
            }
            case Matcher.CODE_GEO: {
                db.insertOrThrow("route_geo", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                // route_geo is also joined into route queries, hence the second notification on
                // the route list.
                getContext().getContentResolver().notifyChange(RoutesUri.CONTENT_URI, null, false);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Returns the request URI, not a URI for the new row, because the inserted row id is
        // discarded.
        return uri;
    }

    /**
     * Updates a single route.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int uriCode = URI_MATCHER.match(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (uriCode) {
            case Matcher.CODE_route_route: {
                // Matches on the route_lognum taken from the URI; the caller's selection and
                // selectionArgs are ignored. The count is the number of rows changed, 0 if no
                // route has that lognum.
                count = db.update("routes", values, "route_lognum=?", new String[]{Integer.toString(RoutesUri.getRouteId(uri))});
                getContext().getContentResolver().notifyChange(uri, null, false);
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final int uriCode = URI_MATCHER.match(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All work for one call runs in this transaction and commits only if
        // setTransactionSuccessful is reached. Any exception, including the unknown-URI throw,
        // rolls back every delete and insert made in it.
        db.beginTransaction();
        try {
            switch (uriCode) {
                case Matcher.CODE_shelter:
                    // The whole shelter table is cleared first, so the array replaces rather than
                    // merges. Cross-references and predictions, however, are replaced only for
                    // shelters that appear in the array.
                    db.delete("shelters",null,null);
                    for (ContentValues cv : values) {
                        String shelter_id = cv.getAsString("_id");
                        db.delete("shelter_route_xref", "xref_shelter_id=?", new String[] {shelter_id} );
                        // shelter_lognums must be present: otherwise getAsString returns null,
                        // split throws, and the whole batch rolls back. "3,5" yields two xref
                        // rows, while an empty string still yields one row holding "".
                        for (String route_lognum : cv.getAsString("shelter_lognums").split(",")) {
                            ContentValues values1 = new ContentValues(2);
                            values1.put("xref_shelter_id", shelter_id);
                            values1.put("xref_route_lognum", route_lognum);
                            db.insertOrThrow("shelter_route_xref", null, values1);
                        }
                        // Removed so it is not written as a shelters column by the insert at the
                        // end of the loop.
                        cv.remove("shelter_lognums");

                        try {
                            // Any failure reading or storing predictions, including a missing or
                            // invalid value, is logged and skipped, so the shelter itself is still
                            // inserted. Prediction rows inserted before the failure stay in the
                            // transaction.
                            JSONObject predictions = new JSONObject(cv.getAsString("predictions"));
                            // An empty object leaves the shelter's existing predictions in place;
                            // only a non-empty one replaces them.
                            if (predictions != null && predictions.length() > 0) {
                                db.delete("predictions", "predict_shelter_id=?", new String[]{shelter_id});
                                int i = 1;
                                for (Iterator<String> iter = predictions.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    // Values are read as milliseconds and stored as seconds to
                                    // match the seconds cutoff in the predictions query, e.g.
                                    // 90,000 → 90.0.
                                    Double timestamp = predictions.getDouble(key) / 1000.0;
                                    // Every value is parsed before this key check, so a
                                    // non-numeric value under any key throws here and ends the
                                    // loop for this shelter.
                                    if (key.startsWith("shelterPred")) {
                                        // The key is "shelterPred" (11 characters), then the
                                        // shelter id, then the route lognum up to a '-'. For
                                        // shelter 42, "shelterPred427-1" leaves "7-1", so the
                                        // route is 7.
                                        String rtName = key.substring(11).substring(shelter_id.length());
                                        // If there is no '-', indexOf returns -1 and substring
                                        // throws, which the catch below absorbs.
                                        int routeLognum = Integer.valueOf(rtName.substring(0, rtName.indexOf('-')));
                                        // With shelter 42 and i = 1: 420000 + 1 = 420001. The route
                                        // is left out, so no two of a shelter's predictions share
                                        // an id and replace each other.
                                        int rec_id = Integer.valueOf(shelter_id) * 10000 + i;
                                        // Counted only for matching keys, so a shelter's ids run
                                        // consecutively from 1.
                                        i++;
                                        ContentValues values1 = new ContentValues();
                                        values1.put("_id", rec_id);
                                        values1.put("predict_shelter_id", shelter_id);
                                        values1.put("predict_route_lognum", routeLognum);
                                        values1.put("predict_timestamp", timestamp);
                                        db.insertOrThrow("predictions", null, values1);
                                    }
                                }
                            }
                        } catch( Exception e ) { Utils.logError("TransitProvider", e); }
                        // Removed whether or not parsing succeeded, so the value never reaches the
                        // shelters insert.
                        cv.remove("predictions");
                        db.insertOrThrow("shelters", null, cv);
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(SheltersUri.CONTENT_URI, null, false);
                    break;
                case Matcher.CODE_vehicle:
                    for (ContentValues cv : values) {
                        // Unlike shelters and routes, the vehicles table is not cleared here.
                        // Existing rows stay unless delete on the vehicles URI removes them, and a
                        // failing insert rolls back the whole batch.
                        db.insertOrThrow("vehicles", null, cv);
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(VehiclesUri.CONTENT_URI, null, false);
                    break;
                case Matcher.CODE_route:
                    // Routes are cleared and refilled, while route_updates, route_geo and
                    // route_points are left untouched.
                    db.delete("routes",null,null);
                    for (ContentValues cv : values) {
                        db.insertOrThrow("routes", null, cv);
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(RoutesUri.CONTENT_URI, null, false);
                    break;
                case Matcher.CODE_route_point: {
                    // Only the points of the route named in the first element are deleted, and the
                    // route id in the URI is not used. Every element is therefore expected to
                    // carry that same route_lognum, and an empty array makes values[0] throw.
                    db.delete("route_points",
                            "route_lognum=?",
                            new String[] {
                                    values[0].getAsString("route_lognum")
                            });
                    for (ContentValues cv : values) {
                        db.insertOrThrow("route_points", null, cv);
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null, false);
                    break;
                }
                // Thrown inside the try, so endTransaction still runs and nothing is committed.
                default: throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        } finally {
            db.endTransaction();
        }
        // Returns the array length, not the number of rows written; shelter batches also write
        // cross-reference and prediction rows.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the vehicles list URI accepts deletes, filtered by the caller's selection; a null
        // selection deletes every vehicle.
        final int uriCode = URI_MATCHER.match(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (uriCode) {
            case Matcher.CODE_vehicle: {
                count = db.delete("vehicles", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(VehiclesUri.CONTENT_URI, null, false);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return count;
    }

    /**
     * The codes are grouped by hundreds per table: 1xx for shelters, 2xx for vehicles, 3xx for
     * routes. TransitProvider can read these private constants because the class is nested inside
     * it.
     */
    @SuppressWarnings("unused")
    private static class Matcher {
        private static final int CODE_shelter = 100;
        private static final int CODE_shelter_shelter = 101;
        private static final int CODE_shelter_prediction = 102;
        private static final int CODE_vehicle = 200;
        private static final int CODE_vehicle_vehicle = 201;
        private static final int CODE_route = 300;
        private static final int CODE_route_route = 301;
        private static final int CODE_route_point = 302;
        private static final int CODE_route_update = 305;
        private static final int CODE_GEO = 310;
    }
}
