// Stand-in for the OpenWeatherMap current weather service (GET /data/2.5/weather) and the ip-api.com IP location
// service (GET /json): one HTTP server on 127.0.0.1 port 80 answering from a plain observations file, read again on
// every request (stubs/weather/observations.txt; its header says how to edit it). stubs/hosts points both host
// names at 127.0.0.1 through -Djdk.net.hosts.file.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every request from the observations file alone and records each one first as its decoded
 * path and query. The appid key is never read, so requests without a key get normal answers,
 * whereas OpenWeatherMap refuses them with a 401.
 */
public final class WeatherServer {
    public static final Path OBSERVATIONS = Path.of("stubs/weather/observations.txt");

    private final Path file;
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private WeatherServer(Path file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Starts the server on the given observations file. */
    public static WeatherServer start(Path file) throws IOException {
        return new WeatherServer(file);
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests answered so far, as "path?query". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)));
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<String[]> places = places();
        String[] place = null;
        int status = 200;
        String body;
        if (path.equals("/json")) {
            // The location comes from the last line marked here, not from the caller's address as
            // it does on ip-api.com.
            for (String[] p : places) if (p.length > 10 && p[10].equalsIgnoreCase("here")) place = p;
            body = place == null ? "{\"status\":\"fail\",\"message\":\"reserved range\"}"
                    : "{\"status\":\"success\",\"countryCode\":\"" + place[1] + "\",\"city\":\"" + place[0]
                    + "\",\"lat\":" + place[2] + ",\"lon\":" + place[3] + "}";
        } else if (path.equals("/data/2.5/weather")) {
            place = params.containsKey("q") ? byName(places, params.get("q")) : nearest(places, params);
            status = place == null ? 404 : 200;
            body = place == null ? "{\"cod\":\"404\",\"message\":\"Error: Not found city\"}" : weather(place);
        } else {
            status = 404;
            body = "{\"cod\":\"404\",\"message\":\"Internal error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The places of the file: name;country;lat;lon;ids;icons;clouds;wind;rain;snow[;here], blank and # lines skipped. */
    private List<String[]> places() throws IOException {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] fields = line.split(";");
            for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
            places.add(fields);
        }
        return places;
    }

    /** q=city or q=city,country, matched without regard to case. */
    private static String[] byName(List<String[]> places, String q) {
        String[] parts = q.split(",");
        for (String[] p : places) {
            if (p[0].equalsIgnoreCase(parts[0].trim()) && (parts.length < 2 || p[1].equalsIgnoreCase(parts[1].trim()))) {
                return p;
            }
        }
        return null;
    }

    /** lat=..&lon=..: the nearest place. */
    private static String[] nearest(List<String[]> places, Map<String, String> params) {
        double lat = Double.parseDouble(params.getOrDefault("lat", "0")), lon = Double.parseDouble(params.getOrDefault("lon", "0"));
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] p : places) {
            double dLat = Double.parseDouble(p[2]) - lat;
            double dLon = (Double.parseDouble(p[3]) - lon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = p;
            }
        }
        return best;
    }

    private static String weather(String[] p) {
        String[] ids = p[4].split(","), icons = p[5].split(",");
        StringBuilder weather = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            weather.append(i > 0 ? "," : "").append("{\"id\":").append(ids[i].trim())
                    .append(i < icons.length ? ",\"icon\":\"" + icons[i].trim() + "\"" : "").append("}");
        }
        // The reply has no main block of temperature, pressure and humidity, which
        // OpenWeatherMap's current weather replies include.
        return "{\"cod\":\"200\",\"name\":\"" + p[0] + "\",\"coord\":{\"lat\":" + p[2] + ",\"lon\":" + p[3] + "},"
                + "\"sys\":{\"country\":\"" + p[1] + "\"},\"weather\":[" + weather + "],"
                + "\"clouds\":{\"all\":" + p[6] + "},\"wind\":{\"speed\":" + p[7] + "}"
                + amounts("rain", p[8]) + amounts("snow", p[9]) + "}";
    }

    /** "1h=2.5", "3h=6", "1h=2.5,3h=6", or "-" for none. */
    private static String amounts(String name, String field) {
        if (field.equals("-")) return "";
        StringBuilder json = new StringBuilder();
        for (String amount : field.split(",")) {
            String[] kv = amount.split("=");
            json.append(json.length() > 0 ? "," : "").append("\"").append(kv[0].trim()).append("\":").append(kv[1].trim());
        }
        return ",\"" + name + "\":{" + json + "}";
    }
}
