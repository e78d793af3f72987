/*
 * Stand-in for the push server: java stubs/server/PushServer.java PORT DATA_DIR. POST /register keeps
 * and prints each registration; GET /pushes answers DATA_DIR/<pid>.json, or []; any other GET serves
 * that file from DATA_DIR and counts and prints each hit (an icon's hit is a show).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushServer {
    public static void main(String[] args) throws IOException {
        Path dataDir = Path.of(args[1]);
        List<String> registrations = new ArrayList<>();
        Map<String, Integer> hits = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/register", exchange -> {
            registrations.add(new String(exchange.getRequestBody().readAllBytes()));
            System.out.println("registration " + registrations.size() + ": " + registrations.get(registrations.size() - 1));
            answer(exchange, new byte[0]);
        });
        server.createContext("/pushes", exchange -> {
            Path pushes = dataDir.resolve(exchange.getRequestURI().getQuery().replaceAll("(^|.*&)pid=([^&]*).*", "$2") + ".json");
            answer(exchange, Files.exists(pushes) ? Files.readAllBytes(pushes) : "[]".getBytes());
        });
        server.createContext("/", exchange -> {
            Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1));
            String hit = exchange.getRequestURI().toString();
            System.out.println("hit " + hit + ": " + hits.merge(hit, 1, Integer::sum));
            answer(exchange, Files.readAllBytes(file));
        });
        server.start();
        System.out.println("push server on http://127.0.0.1:" + args[0] + "/");
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
