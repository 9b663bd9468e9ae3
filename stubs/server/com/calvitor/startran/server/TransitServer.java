/*
 * Stand-in for Lincoln's transit server (getonboard.lincoln.ne.gov) that ServerApi reads:
 * serves packet/json/shelter, packet/json/vehicle, packet/json/route and packet/json/routelayer
 * on 127.0.0.1 (free port), built from transit-data.json (next to this class on the class path)
 * and the clock at each request.
 */
package com.calvitor.startran.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransitServer {

	private final JSONObject data;
	private HttpServer server;
	private String baseUrl;

	public TransitServer() throws IOException, JSONException {
		InputStream in = TransitServer.class.getResourceAsStream("transit-data.json");
		if (in == null) {
			throw new IOException("transit-data.json not on the class path");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			data = new JSONObject(out.toString("UTF-8"));
		} finally {
			in.close();
		}
	}

	/** Starts serving on 127.0.0.1 at a free port; returns the base URL, e.g. "http://127.0.0.1:41234/". */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new Handler());
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return baseUrl;
	}

	/** The base URL recorded by start(). */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			long now = System.currentTimeMillis();
			String body = null;
			try {
				if (path.equals("/packet/json/shelter")) {
					body = shelters(now);
				} else if (path.equals("/packet/json/vehicle")) {
					body = vehicles(now);
				} else if (path.equals("/packet/json/route")) {
					body = routes();
				} else if (path.equals("/packet/json/routelayer") && query != null) {
					body = routeLayer(query);
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] bytes = body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	/** Degrees to the server's units, a tenth of the app's microdegrees: round(degrees * 1e5). */
	static int units(double degrees) {
		return (int) Math.round(degrees * 1e5);
	}

	String shelters(long now) throws JSONException {
		JSONArray array = new JSONArray();
		JSONArray shelters = data.getJSONArray("shelters");
		for (int i = 0; i < shelters.length(); i++) {
			JSONObject s = shelters.getJSONObject(i);
			String id = s.getString("ShelterId");
			String name = s.getString("ShelterName");

			JSONObject predictions = new JSONObject();
			JSONObject minutes = s.getJSONObject("predictions");
			for (Iterator<String> keys = minutes.keys(); keys.hasNext(); ) {
				String route = keys.next();
				JSONArray list = minutes.getJSONArray(route);
				for (int n = 0; n < list.length(); n++) {
					predictions.put("shelterPred" + id + route + "-" + n, now + list.getLong(n) * 60000L);
				}
			}

			JSONObject shelter = new JSONObject();
			shelter.put("ShelterId", s.getInt("ShelterId"));
			shelter.put("ShelterName", name);
			shelter.put("Latitude", units(s.getDouble("lat")));
			shelter.put("Longitude", units(s.getDouble("lon")));
			shelter.put("WebLabel", "<div class='labelShelterName'>" + name + "</div>");
			shelter.put("minor", s.getBoolean("minor"));
			shelter.put("routeLogNumbers", s.getJSONArray("routes").toString());
			shelter.put("PredictionTimes", predictions);
			shelter.put("update", true);
			array.put(new JSONObject().put("Shelter", shelter));
		}
		return new JSONObject().put("ShelterArray", array).put("lastUpdateTime", now).toString();
	}

	String vehicles(long now) throws JSONException {
		SimpleDateFormat etaFormat = new SimpleDateFormat("hh:mm aa MMM dd", Locale.US);
		JSONArray array = new JSONArray();
		JSONArray vehicles = data.getJSONArray("vehicles");
		for (int i = 0; i < vehicles.length(); i++) {
			JSONObject v = vehicles.getJSONObject(i);
			String label = "<div class='labelVehicleCurrentRow'>Next Stop&nbsp;" + v.getString("nextStop") + "</div>"
					+ "<div class='labelVehicleCurrentRow'>ETA&nbsp;"
					+ etaFormat.format(new Date(now + v.getLong("nextEta") * 60000L)) + "</div>";
			if (v.has("secondStop")) {
				label += "<div class='labelVehicleNextRow'>2nd Stop&nbsp;" + v.getString("secondStop") + "</div>"
						+ "<div class='labelVehicleNextRow'>ETA&nbsp;"
						+ etaFormat.format(new Date(now + v.getLong("secondEta") * 60000L)) + "</div>";
			}

			JSONObject location = new JSONObject();
			location.put("angle", v.getInt("angle"));
			location.put("latitude", units(v.getDouble("lat")));
			location.put("longitude", units(v.getDouble("lon")));
			location.put("locStatus", v.getInt("locStatus"));
			location.put("speed", v.getInt("speed"));
			location.put("locTime", (int) (now / 1000));

			JSONObject vehicle = new JSONObject();
			vehicle.put("id", v.getInt("id"));
			vehicle.put("routeID", v.getInt("route"));
			vehicle.put("oos", v.getBoolean("oos"));
			vehicle.put("WebLabel", label);
			vehicle.put("CVLocation", location);
			vehicle.put("update", true);
			array.put(new JSONObject().put("vehicle", vehicle));
		}
		return new JSONObject().put("VehicleArray", array).put("lastUpdateTime", now).toString();
	}

	String routes() throws JSONException {
		JSONArray array = new JSONArray();
		JSONArray routes = data.getJSONArray("routes");
		for (int i = 0; i < routes.length(); i++) {
			JSONObject r = routes.getJSONObject(i);
			JSONObject route = new JSONObject();
			route.put("RouteID", r.getInt("RouteID"));
			route.put("Name", r.getString("Name"));
			route.put("LogNum", r.getInt("LogNum"));
			route.put("ColorRoute", r.getString("ColorRoute"));
			route.put("ColorVeh", r.getString("ColorVeh"));
			route.put("LayerActive", r.getBoolean("LayerActive"));
			array.put(new JSONObject().put("Route", route));
		}
		return new JSONObject().put("RouteArray", array).toString();
	}

	/** The shape of the route with this RouteID, or null (404) for an unknown one. */
	String routeLayer(String routeId) throws JSONException {
		JSONArray routes = data.getJSONArray("routes");
		for (int i = 0; i < routes.length(); i++) {
			JSONObject r = routes.getJSONObject(i);
			if (!r.getString("RouteID").equals(routeId)) {
				continue;
			}
			JSONArray layers = new JSONArray();
			JSONArray shape = r.getJSONArray("layers");
			for (int l = 0; l < shape.length(); l++) {
				JSONArray points = shape.getJSONArray(l);
				JSONArray coords = new JSONArray();
				for (int p = 0; p < points.length(); p++) {
					JSONArray point = points.getJSONArray(p);
					JSONObject coordinate = new JSONObject();
					coordinate.put("Latitude", units(point.getDouble(0)));
					coordinate.put("Longitude", units(point.getDouble(1)));
					coords.put(new JSONObject().put("Coordinate", coordinate));
				}
				layers.put(new JSONObject().put("Layer", new JSONObject().put("CoordArray", coords)));
			}
			JSONObject routeLayer = new JSONObject().put("LayerArray", layers);
			return new JSONObject().put("RouteLayerArray",
					new JSONArray().put(new JSONObject().put("RouteLayer", routeLayer))).toString();
		}
		return null;
	}
}
