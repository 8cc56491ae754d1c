// Stand-in for the station's program API, which can't be had here: GET /api/v1/programs?app=NAME
// answers the programs it was given for that app, a JSON array, and 404 for any other app.
package api;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class ProgramApi {

    /** Serves on a free port of 127.0.0.1 and returns the base URL for api.url. */
    public static String start(String app, String programs) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/programs", exchange -> {
            boolean held = ("app=" + app).equals(exchange.getRequestURI().getQuery());
            byte[] body = (held ? programs : "not found").getBytes("UTF-8");
            exchange.sendResponseHeaders(held ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }
}
