/*
 * Stand-in for the shop's sign-in service, which can't be had here: register.php and login.php
 * under /android_login_api/, answering as the app expects, with the users kept in memory.
 * Start it with: java stubs/loginserver/LoginServer.java 8080
 */
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginServer {
    /** email -> {name, password} */
    private final Map<String, String[]> users = new ConcurrentHashMap<>();

    /** Serves on localhost at the given port (0 for a free one) until stopped. */
    public static HttpServer start(int port) throws IOException {
        LoginServer service = new LoginServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android_login_api/register.php", exchange -> service.answer(exchange, true));
        server.createContext("/android_login_api/login.php", exchange -> service.answer(exchange, false));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("sign-in stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/android_login_api/");
    }

    private void answer(HttpExchange exchange, boolean register) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        String name = form.get("name"), email = form.get("email"), password = form.get("password");
        String json;
        if (email == null || password == null || register && name == null) {
            json = error("Required parameters are missing");
        } else if (register) {
            json = users.putIfAbsent(email, new String[]{name, password}) != null
                    ? error("User already existed with " + email) : user(name, email);
        } else {
            String[] known = users.get(email);
            json = known != null && known[1].equals(password)
                    ? user(known[0], email) : error("Login credentials are wrong. Please try again!");
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String user(String name, String email) {
        return "{\"error\":false,\"user\":{\"name\":" + quote(name) + ",\"email\":" + quote(email) + "}}";
    }

    private static String error(String message) {
        return "{\"error\":true,\"error_msg\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
