// Stand-in for the program API: GET /api/v1/programs?app=NAME answers that app's programs, else 404.
package api;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class ProgramApi {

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
