/*
 * Fetches transit data as JSON and turns each record into a ContentValues row keyed by column
 * name: shelters, vehicles, routes and route shapes. Routes and route shapes can instead be read
 * from bundled assets. Shelter and vehicle requests are incremental: each request sends a static
 * timestamp taken from the previous reply, and only records flagged "update" are returned. No
 * method throws. Errors are logged, and the caller gets whatever was built before the failure,
 * often an empty list.
 */
package com.calvitor.startran;

import static com.calvitor.startran.global.Utils.findIndexAfter;
import static com.calvitor.startran.global.Utils.logDebug;
import static com.calvitor.startran.global.Utils.logError;

import com.calvitor.startran.global.PrefsHelper;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import app.data.ExpiringRecord;

public class ServerApi {
  private static final String TAG = "ServerAPI";
  private final Context context;
  /**
   * Both start at 0 and are shared by all instances. Each is replaced by the reply's
   * lastUpdateTime only when the whole reply parsed, so after a failure the next call sends the
   * same value again.
   */
  public static long vehicleUpdateTime = 0;
  public static long shelterUpdateTime = 0;
  
  public ServerApi(Context context) {
    this.context = context;
  }

  /**
   * A failed download makes httpGet return null. The length call then throws inside the try, and
   * an empty list is returned.
   */
  public ArrayList loadShelters() {
    ArrayList shelters = new ArrayList();
    try {
      String response = httpGet("packet/json/shelter?lastShelterHttpRequestTime="
          + shelterUpdateTime);
      logDebug(TAG, "Page Length:" + response.length());
      JSONObject json = new JSONObject(response);
      logDebug(TAG, "JSON Length:" + json.length());
      JSONArray sarray = json.getJSONArray("ShelterArray");
      logDebug(TAG, "Shelters: " + sarray.length());
      for (int i = 0; i < sarray.length(); i++) {
        JSONObject itemobj = sarray.getJSONObject(i);
        JSONObject shelterobj = itemobj.getJSONObject("Shelter");
        // Records whose "update" flag is false are skipped, so the list holds only changed
        // shelters.
        if (shelterobj.getBoolean("update")) {
          ContentValues shelter = new ContentValues();
          shelter.put("_id", shelterobj.getString("ShelterId"));
          shelter.put("shelter_name", shelterobj.getString("ShelterName"));
          // Coordinates are stored as the received integers multiplied by ten, the same scaling
          // used for vehicles and route points.
          shelter.put("shelter_latitude", shelterobj.getInt("Latitude") * 10);
          shelter.put("shelter_longitude", shelterobj.getInt("Longitude") * 10);
          shelter.put("shelter_weblabel", shelterobj.getString("WebLabel"));
          if (shelterobj.getBoolean("minor")) {
            shelter.put("shelter_type", "minor");
          } else {
            shelter.put("shelter_type", "major");
          }
          // This strips the square brackets from the list text, so "[12,14]" is stored as "12,14".
          shelter.put("shelter_lognums", shelterobj.getString("routeLogNumbers")
              .replaceAll("[\\[\\]]", ""));
          shelter.put("predictions", shelterobj.getString("PredictionTimes"));
          shelters.add(shelter);
        }
      }
      shelterUpdateTime = json.getLong("lastUpdateTime");
    } catch (Exception e) {
      logError(TAG, e);
    }
    return shelters;
  }
  
  /**
   * Any exception ends the loop. The vehicles already built are returned, and vehicleUpdateTime is
   * left unchanged.
   */
  public ArrayList loadVehicles() {
    ArrayList vehicles = new ArrayList();
    try {
      String response = httpGet("packet/json/vehicle?lastVehicleHttpRequestTime="
          + vehicleUpdateTime);
      logDebug(TAG, "Page Length:" + response.length());
      JSONObject json = new JSONObject(response);
      logDebug(TAG, "JSON Length:" + json.length());
      JSONArray sarray = json.getJSONArray("VehicleArray");
      logDebug(TAG, "Vehicles: " + sarray.length());
      for (int i = 0; i < sarray.length(); i++) {
        JSONObject itemobj = sarray.getJSONObject(i);
        JSONObject vehobj = itemobj.getJSONObject("vehicle");
        if (vehobj.getBoolean("update")) {
          ContentValues vehicle = new ContentValues();
          vehicle.put("_id", vehobj.getString("id"));
          vehicle.put("vehicle_route_lognum", vehobj.getInt("routeID"));
          vehicle.put("vehicle_oos", vehobj.getBoolean("oos"));
          vehicle.put("vehicle_weblabel", vehobj.getString("WebLabel"));
          JSONObject locobj = vehobj.getJSONObject("CVLocation");
          vehicle.put("vehicle_angle", locobj.getInt("angle"));
          vehicle.put("vehicle_latitude", locobj.getInt("latitude") * 10);
          vehicle.put("vehicle_longitude", locobj.getInt("longitude") * 10);
          vehicle.put("vehicle_locstatus", locobj.getInt("locStatus"));
          vehicle.put("vehicle_speed", locobj.getInt("speed"));
          vehicle.put("vehicle_timestamp", locobj.getInt("locTime"));

          // The stop and ETA text is pulled out of the label markup. Non-breaking space entities
          // become spaces first, so the trimming and double-space collapsing below also apply to
          // them.
          String weblabel = vehobj.getString("WebLabel").replaceAll("&nbsp;", " ");
          // The first "current row" marker holds the stop name, and the next one, searched from
          // just after it, holds the ETA. Each value runs up to the next "<".
          int start = findIndexAfter(weblabel, "labelVehicleCurrentRow'>", 0);
          int stop = weblabel.indexOf("<", start);
          // replaceAll("  ", " ") works one pair at a time, so four spaces become two, not one.
          String curstop = weblabel.substring(start, stop).trim().replaceAll("  ", " ");
          start = findIndexAfter(weblabel, "labelVehicleCurrentRow'>", start);
          stop = weblabel.indexOf("<", start);
          String cureta = weblabel.substring(start, stop).trim().replaceAll("  ", " ");

          vehicle.put("stop_first_name", curstop.replace("Next Stop ", "").replace("Current Stop ", ""));
          vehicle.put("stop_first_eta", cureta.replace("ETA ", ""));

          // The "next row" part is optional. A start above zero is treated as found; otherwise the
          // second stop columns are simply left out of this row.
          start = findIndexAfter(weblabel, "labelVehicleNextRow'>", start);
          if (start > 0) {
            stop = weblabel.indexOf("<", start);
            String nextstop = weblabel.substring(start, stop).trim().replaceAll("  ", " ");
            start = findIndexAfter(weblabel, "labelVehicleNextRow'>", start);
            stop = weblabel.indexOf("<", start);
            String nexteta = weblabel.substring(start, stop).trim().replaceAll("  ", " ");
            
            vehicle.put("stop_second_name", nextstop.replace("2nd Stop ", "").replace("Next Stop ", ""));
            vehicle.put("stop_second_eta", nexteta.replace("ETA ", ""));
          }
          vehicles.add(vehicle);
        }
      }
      vehicleUpdateTime = json.getLong("lastUpdateTime");
    } catch (Exception e) {
      logError(TAG, e);
    }
    return vehicles;
  }
  
  /**
   * Routes come from the bundled route.json when fromcache is true, and from the server otherwise.
   * There is no incremental timestamp, and every route is returned, filtered only by number.
   */
  public ArrayList loadRoutes(boolean fromcache) {
    ArrayList routes = new ArrayList();
    try {
      String response;
      if (fromcache) {
        response = readAsset("route.json");
      } else {
        response = httpGet("packet/json/route");
      }
      logDebug(TAG, "Page Length:" + response.length());
      JSONObject json = new JSONObject(response);
      logDebug(TAG, "JSON Length:" + json.length());
      JSONArray sarray = json.getJSONArray("RouteArray");
      for (int i = 0; i < sarray.length(); i++) {
        JSONObject itemobj = sarray.getJSONObject(i);
        JSONObject routeobj = itemobj.getJSONObject("Route");
        ContentValues route = new ContentValues();
        route.put("_id", routeobj.getString("RouteID"));
        route.put("route_color", routeobj.getString("ColorRoute"));
        // optString gives "" for a missing LayerActive, where the other getters here would throw
        // and end the loop.
        route.put("route_active", routeobj.optString("LayerActive"));
        route.put("route_colorveh", routeobj.getString("ColorVeh"));
        String routename = routeobj.getString("Name");
        String lognum = routeobj.getString("LogNum");
        // When the name starts with the log number, that number and the one character after it are
        // cut off. For example, Name "12 Downtown" with LogNum "12" gives "Downtown".
        if (routename.startsWith(lognum)) {
          routename = routename.substring(routename.indexOf(lognum) + lognum.length() + 1);
        }
        route.put("route_name", routename);
        route.put("route_lognum", lognum);
        // getInt also parses LogNum from a numeric string. Routes numbered 600000 or higher are
        // dropped, and a non-numeric LogNum throws, which ends the loop.
        if (routeobj.getInt("LogNum") < 600000) {
          routes.add(route);
        }
      }
    } catch (Exception e) {
      logError(TAG, e);
    }
    return routes;
  }

  /**
   * Reloads a route's shape into expiringroute.items, which is returned in every case. It returns
   * early, with items untouched, on an empty or missing response, an unchanged MD5, or an empty
   * layer array. Otherwise items is replaced by the thinned points of every layer parsed before
   * any error.
   */
  public ExpiringRecord loadRouteLayer(ExpiringRecord expiringroute, boolean fromcache) {
    SparseArray itemslist = new SparseArray();
    try {
      String response;
      if (fromcache) {
        response = readAsset("routepoints/" + expiringroute.routeLognum + ".json");
      } else {
        response = httpGet("packet/json/routelayer?" + expiringroute.routeId);
      }
      // readAsset returns "" and httpGet returns null on failure, so both sources end up here.
      if (response == null || response.equals("")) {
        return expiringroute;
      }
      logDebug(TAG, "Page Length:" + response.length());
      String newmd5 = md5(response);
      logDebug(TAG, "Old MD5 Sum: " + expiringroute.md5sum);
      logDebug(TAG, "New MD5 Sum: " + newmd5);
      // If the checksum is unchanged, parsing is skipped and the earlier items are kept. A null
      // checksum on either side counts as changed.
      if (expiringroute.md5sum != null && newmd5 != null
          && expiringroute.md5sum.equals(newmd5)) {
        logDebug(TAG, "Matching MD5Sum for Route " + expiringroute.routeLognum);
        return expiringroute;
      }
      expiringroute.md5sum = newmd5;
      JSONObject json = new JSONObject(response);
      logDebug(TAG, "JSON Length:" + json.length());
      JSONArray larray = json.getJSONArray("RouteLayerArray")
          .getJSONObject(0).getJSONObject("RouteLayer").getJSONArray("LayerArray");
      if (larray.length() == 0) return expiringroute;
      for (int i = 0; i < larray.length(); i++) {
        ArrayList layeridlist = new ArrayList();
        JSONObject layerobj = larray.getJSONObject(i);
        JSONArray warray = layerobj.getJSONObject("Layer").getJSONArray("CoordArray");
        logDebug(TAG, "coordarray: " + warray.length());
        for (int j = 0; j < warray.length(); j++) {
          JSONObject jlayerobj = warray.getJSONObject(j);
          JSONObject coordobj = jlayerobj.getJSONObject("Coordinate");
          ContentValues layeritems = new ContentValues();
          layeritems.put("route_lognum", expiringroute.routeLognum);
          // Each point keeps its layer index and its original position. After thinning,
          // route_order values can have gaps but stay increasing.
          layeritems.put("route_layer", i);
          layeritems.put("route_order", j);
          layeritems.put("route_latitude",
              coordobj.getInt("Latitude") * 10);
          layeritems.put("route_longitude",
              coordobj.getInt("Longitude") * 10);
          layeridlist.add(layeritems);
        }

        // Thin out points that lie (nearly) on a straight line with their neighbours
        ContentValues baseroute = null;
        // The first and last points of a layer are never removed: h == 0 sets only the base, and
        // the last index never has a following point. After a removal, h-- makes the point that
        // moved into slot h the next candidate.
        for (int h = 0; h < layeridlist.size(); h++) {
          if (h == 0) {
            baseroute = (ContentValues) layeridlist.get(h);
          } else if (h + 1 != layeridlist.size() && h + 1 < layeridlist.size()) {
            ContentValues nextroute = (ContentValues) layeridlist.get(h);
            ContentValues futureroute = (ContentValues) layeridlist.get(h + 1);
            int basex = baseroute.getAsInteger("route_latitude");
            int basey = baseroute.getAsInteger("route_longitude");
            int nextx = nextroute.getAsInteger("route_latitude");
            int nexty = nextroute.getAsInteger("route_longitude");
            int futurex = futureroute.getAsInteger("route_latitude");
            int futurey = futureroute.getAsInteger("route_longitude");
            // Three points with equal latitude, or with equal longitude, lie on one straight line,
            // so the middle one is dropped without computing slopes.
            if (nextx == basex && nextx == futurex) {
              layeridlist.remove(nextroute);
              h--;
            } else if (nexty == basey && nexty == futurey) {
              layeridlist.remove(nextroute);
              h--;
            } else {
              // 1000000 stands in for the slope of a segment with no latitude change, which would
              // otherwise divide by zero.
              double standard = 1000000;
              double slope1 = basex - nextx != 0 ? (double) (basey - nexty)
                  / (double) (basex - nextx) : standard;
              double slope2 = futurex - nextx != 0 ? (double) (futurey - nexty)
                  / (double) (futurex - nextx) : standard;
              // This is the angle between the two lines through the middle point, from tan θ =
              // |(m2 − m1) / (1 + m1·m2)|. Because it compares lines rather than directions, a
              // near reversal also gives a small angle. For perpendicular lines the divisor is 0,
              // the quotient is infinite, and atan gives π/2, so the point is kept.
              double angle = Math.atan(Math.abs((slope2 - slope1)
                  / (1 + slope2 * slope1)));
              // The threshold is 0.05 radians, about 2.9 degrees. Example: base (0,0), middle
              // (10,10), next (20,21) gives slopes 1 and 1.1, so atan(0.1/2.1) ≈ 0.0476, and the
              // middle point is removed.
              if (angle * 100 < 5) {
                layeridlist.remove(nextroute);
                h--;
              }
            }

            // The base becomes the point just examined, whether it was kept or removed, so later
            // tests compare against the previous candidate.
            baseroute = nextroute;
          }
        }

        // Layers are keyed by index and then flattened into items in key order. A layer that
        // failed partway is not added.
        itemslist.put(i, layeridlist);
      }
    } catch (Exception e) {
      logError(TAG, e);
      Log.e(TAG, "Error: " + e.getMessage());
    }
    expiringroute.items = new ArrayList();
    for (int i = 0; i < itemslist.size(); i++) {
      expiringroute.items.addAll((Collection) itemslist.get(i));
    }
    return expiringroute;
  }
  
  /**
   * Returns the response body, or null on any failure. BasicResponseHandler also throws for status
   * codes of 300 and above, so those replies give null too.
   */
  private String httpGet(String url) {
    String page = null;
    // the server's base address is a setting, so a run can point it at another server
    String server = PrefsHelper.getString("server_url", "http://getonboard.lincoln.ne.gov/");
    logDebug(TAG, "httpGet: " + server + url);
    HttpClient client = new DefaultHttpClient();
    try {
      HttpGet httpget = new HttpGet(server + url);
      ResponseHandler<String> responseHandler = new BasicResponseHandler();
      page = client.execute(httpget, responseHandler);
    } catch (Exception e) {
      logError(TAG, e);
    } finally {
      // Each call builds its own client and shuts down its connection manager, so no connection is
      // reused between requests.
      client.getConnectionManager().shutdown();
    }
    return page;
  }
  
  /**
   * Reads a bundled asset as UTF-8 text, ending every line with "\n". Any failure, such as a
   * missing file, returns "" without logging.
   */
  private String readAsset(String path) {
    try {
      InputStream inputStream = context.getAssets().open(path);

      if (inputStream != null) {
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
          while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line).append("\n");
          }
        } finally {
          inputStream.close();
        }
        return stringBuilder.toString();
      }
    } catch (Exception e) {
    }
    return "";
  }
  
  /**
   * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or null if hashing fails.
   */
  private String md5(String s) {
    try {
      byte[] input = s.getBytes("UTF-8");
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] thedigest = md.digest(input);
      StringBuffer hexString = new StringBuffer();
      for (int i = 0; i < thedigest.length; i++) {
        // Bytes below 0x10 give one hex digit, so a '0' is added first: 0x0a becomes "0a". This
        // keeps every byte at two characters.
        String hex = Integer.toHexString(0xFF & thedigest[i]);
        if (hex.length() == 1)
          hexString.append('0');
        hexString.append(hex);
      }

      return hexString.toString();
    } catch (Exception e) {
      logError(TAG, e);
    }
    return null;
  }
}
