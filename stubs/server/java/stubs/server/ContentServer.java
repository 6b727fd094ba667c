// Stand-in for the app's content server (it can't be had here): a loopback HTTP server that answers
// ApiClient's three requests from the data files in a folder (stubs/server/data by default), and
// serves any other file of that folder under /res/.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves canned JSON over HTTP on the loopback interface so that ApiClient can be pointed at
 * apiUrl(). Each handler builds a file name under dataDir from the path and query, reads it with
 * file() and sends it with reply(), which answers 404 when the file is absent. The list request is
 * paged in memory from one whole-list file. The constructor starts the server, so callers only
 * call stop() when done.
 */
public class ContentServer {

    private final File dataDir;
    private final HttpServer server;

    public ContentServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        // Port 0 lets the system pick a free port, which apiUrl() and resUrl() read back later; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // With groupId=7 this reads getExploreAll_7.json; without groupId the name becomes
        // getExploreAll_null.json.
        server.createContext("/api/getExploreAll", e -> reply(e, file("getExploreAll_" + query(e).get("groupId") + ".json")));
        server.createContext("/api/getNewMainGroup", e -> reply(e, file("getNewMainGroup_" + query(e).get("groupId") + ".json")));
        server.createContext("/api/getMainGroupMaterial", this::page);
        // The rest of the path after /res/ names the file relative to the data folder, so
        // /res/a/b.png reads a/b.png.
        server.createContext("/res/", e -> reply(e, file(e.getRequestURI().getPath().substring("/res/".length()))));
        server.start();
    }

    /** The address to give ApiClient, ending in /api/. */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The address of the files under /res/. */
    public String resUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/res/";
    }

    public void stop() {
        server.stop(0);
    }

    private byte[] file(String name) throws IOException {
        File f = new File(dataDir, name);
        // A missing path or a directory gives null, which reply() turns into a 404.
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private static Map<String, String> query(HttpExchange e) {
        Map<String, String> map = new HashMap<>();
        URI uri = e.getRequestURI();
        if (uri.getQuery() != null) {
            // Values are not URL-decoded; a pair with no '=' or with an empty name is skipped, and
            // a repeated name keeps its last value.
            for (String pair : uri.getQuery().split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        return map;
    }

    /** One page of a group's whole list: pageIndex counts from 1. */
    private void page(HttpExchange e) throws IOException {
        Map<String, String> q = query(e);
        byte[] all = file("getMainGroupMaterial_" + q.get("groupId") + "_" + q.get("typeId") + ".json");
        if (all == null) {
            reply(e, null);
            return;
        }
        Gson gson = new Gson();
        JsonObject root = gson.fromJson(new String(all, StandardCharsets.UTF_8), JsonObject.class);
        JsonArray list = root.getAsJsonObject("data").getAsJsonArray("materialInfoDTOList");
        int size = Integer.parseInt(q.get("pageSize"));
        // With pageIndex=2 and pageSize=20, from is 20, so items 20 to 39 are copied, fewer if the
        // list ends sooner, none if from is past the end.
        int from = (Integer.parseInt(q.get("pageIndex")) - 1) * size;
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(from + size, list.size()); i++) {
            slice.add(list.get(i));
        }
        // The rest of the file's JSON is sent unchanged, with only the list swapped for the slice.
        root.getAsJsonObject("data").add("materialInfoDTOList", slice);
        reply(e, gson.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange e, byte[] body) throws IOException {
        if (body == null) {
            // A length of -1 sends the headers with no body.
            e.sendResponseHeaders(404, -1);
        } else {
            e.sendResponseHeaders(200, body.length);
            try (OutputStream out = e.getResponseBody()) {
                out.write(body);
            }
        }
        e.close();
    }
}
