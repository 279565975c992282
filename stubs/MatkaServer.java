// A replacement for the app's betting server, for running the app on this machine; not the real
// server. JDK only: `java stubs/MatkaServer.java` listens on http://localhost:8089/, the base URL
// in lorsania.playmatka.utils.Cofig, and keeps its users, games and tickets in memory.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatkaServer {

    record User(String id, String type, String username, String password, int[] balance) {}

    record Game(String name, String nameId, String type, String time, String open) {}

    static final List<User> USERS = List.of(
            new User("1", "user", "asha", "asha123", new int[]{1000}),
            new User("2", "user", "ravi", "ravi123", new int[]{250}));

    // "time" opens a game's window and "open" ends it, as "hh:mm AM/PM".
    static final List<Game> GAMES = List.of(
            new Game("Kalyan", "1", "Open", "12:00 AM", "11:59 PM"),
            new Game("Kalyan", "2", "Close", "03:00 AM", "03:30 AM"),
            new Game("Milan Day", "3", "Open", "12:00 AM", "11:59 PM"));

    // The category ids the screens ask for: SINGLE ANK and TP PATTE.
    static final Set<String> CATEGORIES = Set.of("1", "5");

    static final List<String> TICKETS = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/user_login", exchange -> answer(exchange, MatkaServer::login));
        server.createContext("/get_test_cat", exchange -> answer(exchange, MatkaServer::games));
        server.createContext("/submit_ticket", exchange -> answer(exchange, MatkaServer::submit));
        server.start();
        System.out.println("MatkaServer on http://localhost:8089/");
    }

    interface Endpoint {
        String reply(Map<String, String> form);
    }

    static synchronized void answer(HttpExchange exchange, Endpoint endpoint) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        byte[] reply = endpoint.reply(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static String login(Map<String, String> form) {
        for (User user : USERS) {
            if (user.username().equals(form.get("username")) && user.password().equals(form.get("password"))) {
                return "{\"message\":\"success\",\"user_balance\":\"" + user.balance()[0] + "\"}";
            }
        }
        return "{\"message\":\"Invalid username or password\"}";
    }

    static String games(Map<String, String> form) {
        if (!CATEGORIES.contains(form.get("id"))) {
            return "{\"message\":\"No games for this category\"}";
        }
        List<String> rows = new ArrayList<>();
        for (Game game : GAMES) {
            rows.add("{\"name\":" + quote(game.name()) + ",\"type\":" + quote(game.type()) + ",\"name_id\":"
                    + quote(game.nameId()) + ",\"time\":" + quote(game.time()) + ",\"open\":" + quote(game.open()) + "}");
        }
        return "{\"message\":\"sucess\",\"value\":[" + String.join(",", rows) + "]}";
    }

    static String submit(Map<String, String> form) {
        User user = null;
        for (User candidate : USERS) {
            if (candidate.id().equals(form.get("user_id")) && candidate.type().equals(form.get("user_type"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return "{\"msg\":\"Unknown user\"}";
        }
        Game game = null;
        for (Game candidate : GAMES) {
            if (candidate.nameId().equals(form.get("name_id[]"))) {
                game = candidate;
            }
        }
        int total = 0;
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getKey().startsWith("text[") && !field.getValue().isEmpty()) {
                total += Integer.parseInt(field.getValue());
            }
        }
        String why = game == null ? "Unknown game" : total <= 0 ? "No amount entered"
                : total > user.balance()[0] ? "Balance too low for " + total : null;
        if (why == null) {
            user.balance()[0] -= total;
            why = "Ticket " + (TICKETS.size() + 1) + ": " + game.name() + " [" + game.type() + "], " + form.get("cat_name")
                    + ", " + form.get("date") + ", total " + total;
            TICKETS.add(user.id() + " " + why);
        }
        return "{\"balance\":\"" + user.balance()[0] + "\",\"msg\":" + quote(why) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
