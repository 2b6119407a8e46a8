// Stand-in for the app's server (not to be had here): answers the community service's three POSTs
// from data.json and serves its placeholder images. Its port is the system property "port" (8080).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private final Path mDir;
    private final JSONObject mData;
    private final HttpServer mServer;

    public StubServer(Path dir, int port) throws IOException {
        mDir = dir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mData = JSON.parseObject(Files.readString(dir.resolve("data.json")).replace("{base}", baseUrl()));
        mServer.createContext("/img/", this::image);
        mServer.createContext("/community/main", exchange -> answer(exchange, "1", "", mData.get("config")));
        mServer.createContext("/community/members", exchange -> answer(exchange, "1", "", mData.get("members")));
        mServer.createContext("/community/current", this::current);
        mServer.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    private void image(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, Files.readAllBytes(mDir.resolve(exchange.getRequestURI().getPath().substring(1))));
    }

    /** The communities within radius_km of the posted lat/lng, nearest first. */
    private void current(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(form.get("lat"));
            lng = Double.parseDouble(form.get("lng"));
        } catch (NullPointerException | NumberFormatException e) {
            answer(exchange, "0", "经纬度缺失或有误", null);
            return;
        }
        JSONArray found = new JSONArray();
        for (Object o : mData.getJSONArray("communities")) {
            JSONObject community = (JSONObject) o;
            double dy = (community.getDoubleValue("lat") - lat) * 111.2;
            double dx = (community.getDoubleValue("lng") - lng) * 111.2 * Math.cos(Math.toRadians(lat));
            double distance = Math.hypot(dx, dy);
            if (distance <= mData.getDoubleValue("radius_km")) {
                found.add(new JSONObject(community).fluentPut("distance_km", distance));
            }
        }
        found.sort(Comparator.comparingDouble(c -> ((JSONObject) c).getDoubleValue("distance_km")));
        answer(exchange, "1", "", found);
    }

    private void answer(HttpExchange exchange, String success, String msg, Object data) throws IOException {
        JSONObject answer = new JSONObject(true).fluentPut("success", success).fluentPut("msg", msg).fluentPut("data", data);
        send(exchange, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().putIfAbsent("Content-Type", java.util.List.of("application/json; charset=utf-8"));
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving on " + new StubServer(Path.of("stubs/server"), Integer.getInteger("port", 8080)).baseUrl());
    }
}
