// Stand-in for the project page's web API of versions (GET /v2/project/<slug>/version), not the real
// service: a loopback HTTP server over a JSON file of versions, each with its project, version_number,
// version_type and date_published. Start: VersionApiServer <versions.json> <port>
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

public final class VersionApiServer {
    private VersionApiServer() {
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }

    /** Serves the versions in the file on the loopback port (0 takes a free one). */
    public static HttpServer start(File versionsFile, int port) throws IOException {
        JsonArray versions = JsonParser.parseString(Files.readString(versionsFile.toPath())).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/project/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String project = path.length == 5 && path[4].equals("version") ? path[3] : null;
            List<JsonObject> ofProject = StreamSupport.stream(versions.spliterator(), false)
                    .map(JsonElement::getAsJsonObject)
                    .filter(v -> v.get("project").getAsString().equals(project))
                    .toList();
            // Here a slug with no versions in the file gets 404, unlike the real service, which
            // answers 404 for an unknown project and 200 with an empty array for a project that
            // has no versions; a version_type that filters out every version still gives 200 and
            // [].
            int status = ofProject.isEmpty() ? 404 : 200;
            JsonArray answer = new JsonArray();
            ofProject.stream()
                    .filter(v -> !query.containsKey("version_type")
                            || v.get("version_type").getAsString().equals(query.get("version_type")))
                    .sorted(Comparator.comparing((JsonObject v) -> v.get("date_published").getAsString()).reversed())
                    .limit(Long.parseLong(query.getOrDefault("limit", "10")))
                    .forEach(answer::add);
            byte[] body = (status == 404 ? "{\"error\":\"not_found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
