/*
 * Stand-in for the app's backend server, which can't be had here. A small in-memory HTTP server
 * (the JDK's com.sun.net.httpserver) started in-process on a free port of this machine; it answers
 * the requests of app/api/MemberApiClient from what the app sent before and from the seed
 * catalogue seed.json beside this file. start() runs it once per process and returns its base URL,
 * which the app takes through MemberApiClient's companion serverUrl.
 *
 * Identity: the Authorization header carries the bare Firebase ID token, resolved to a uid by the
 * Firebase Auth stand-in. Errors come back as {"status":"exception","error_message_key":<string
 * resource name of the app>}.
 */
package backend;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static HttpServer server;
    private static String baseUrl;

    /**
     * Starts the server on a free port of this machine, once; returns its base URL
     * ("http://localhost:port/"), named by the host that the app's url_* strings name.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method;
        String[] path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        JsonElement json;
        byte[] file;
        String uid;
        String base;

        String arg(int index) {
            return path[index];
        }

        String form(String key) {
            String value = form.get(key);
            return value == null ? "" : value;
        }
    }

    /** Thrown by a handler to answer with an error the app shows (error_message_key = an app string). */
    static final class Failure extends RuntimeException {
        final int code;
        final String key;

        Failure(int code, String key) {
            super(key);
            this.code = code;
            this.key = key;
        }
    }

    /** A raw answer that is not JSON (a served file). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/", -1);
            this.open = open;
            this.handler = handler;
        }

        boolean matches(String method, String[] path) {
            if (!this.method.equals(method) || pattern.length != path.length) return false;
            for (int i = 0; i < path.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) return false;
            }
            return true;
        }
    }

    /** The router: method, path with * for one segment, open = answered without a token. */
    private static final List<Route> ROUTES = Arrays.asList(
            new Route("GET", "apis/users/members/suggestion", false, Members::suggestions),
            new Route("GET", "apis/users/members/search", false, Members::search),
            new Route("POST", "apis/users/members", false, Members::register),
            new Route("GET", "apis/users/members/*", false, Members::get),
            new Route("PUT", "apis/users/members/*", false, Members::update),
            new Route("GET", "apis/users/members/*/status", false, Members::status),
            new Route("PATCH", "apis/users/members/*/status", false, Members::updateRating),
            new Route("GET", "apis/users/members/*/notifications", false, Members::notifications),
            new Route("PUT", "apis/users/members/*/notifications/*", false, Members::markRead),
            new Route("GET", "apis/users/members/*/search-keywords", false, Members::keywords),
            new Route("POST", "apis/users/members/*/search-keywords", false, Members::addKeyword),
            new Route("PUT", "apis/users/members/*/search-keywords/*", false, Members::countKeyword),
            new Route("DELETE", "apis/users/members/*/search-keywords/*", false, Members::deleteKeyword),
            new Route("POST", "apis/events/*/members", false, Members::joinEvent),
            new Route("POST", "apis/logs/member-activities", false, Members::logActivity),
            new Route("POST", "apis/push-tokens", true, Members::pushToken),
            new Route("POST", "apis/referral/logs", true, Members::referral),
            new Route("GET", "apis/cellar-mgts/members/*/cellars", false, Cellars::cellars),
            new Route("GET", "apis/cellar-mgts/members/*/wines", false, Cellars::wines),
            new Route("GET", "apis/cellar-mgts/members/*/wines/*", false, Cellars::wine),
            new Route("POST", "apis/cellar-mgts/members/*/wines", false, Cellars::addWine),
            new Route("PUT", "apis/cellar-mgts/members/*/wines/*", false, Cellars::changeWine),
            new Route("PATCH", "apis/cellar-mgts/members/*/wines/*", false, Cellars::editWine),
            new Route("DELETE", "apis/cellar-mgts/members/*/wines/*", false, Cellars::removeWine),
            new Route("PATCH", "apis/cellar-mgts/members/*/wines/*/tastings", false, Cellars::tasting),
            new Route("PATCH", "apis/cellar-mgts/members/*/wines/*/aromas", false, Cellars::aromas),
            new Route("DELETE", "apis/cellar-mgts/members/*/cw-wines/*", false, Cellars::removeCwWine),
            new Route("POST", "apis/cellar-mgts/members/*/cellars", false, Cellars::createCellar),
            new Route("PATCH", "apis/cellar-mgts/members/*/cellars/*", false, Cellars::updateCellar),
            new Route("DELETE", "apis/cellar-mgts/members/*/cellars/*", false, Cellars::deleteCellar),
            new Route("DELETE", "apis/cellar-mgts/members/*/activities/*", false, Cellars::hideActivity),
            new Route("GET", "apis/cellar-mgts/members/*/activities", false, Cellars::activities),
            new Route("GET", "apis/cellar-mgts/members/*/activities/*", false, Cellars::activity),
            new Route("GET", "apis/cellar-mgts/members/*/shipping-lists", false, Cellars::shippingLists),
            new Route("GET", "apis/users/members/*/followers", false, Social::followers),
            new Route("GET", "apis/users/members/*/followings", false, Social::followings),
            new Route("POST", "apis/users/members/*/followings/*", false, Social::follow),
            new Route("DELETE", "apis/users/members/*/followings/*", false, Social::unfollow),
            new Route("PATCH", "apis/users/members/*/followers/*", false, Social::accept),
            new Route("DELETE", "apis/users/members/*/followers/*", false, Social::removeFollower),
            new Route("GET", "apis/users/members/*/feeds", false, Social::memberFeed),
            new Route("GET", "apis/feeds/recommendation", false, Social::recommendation),
            new Route("GET", "apis/feeds/following", false, Social::following),
            new Route("GET", "apis/feeds/discover", true, Social::discover),
            new Route("GET", "apis/cellar-mgts/members/*/posts", false, Social::myPosts),
            new Route("POST", "apis/cellar-mgts/members/*/posts", false, Social::createPost),
            new Route("GET", "apis/cellar-mgts/members/*/posts/*", false, Social::getPost),
            new Route("PATCH", "apis/cellar-mgts/members/*/posts/*", false, Social::updatePost),
            new Route("DELETE", "apis/cellar-mgts/members/*/posts/*", false, Social::deletePost),
            new Route("GET", "apis/cellar-mgts/members/*/posts/*/comments", false, Social::getComments),
            new Route("POST", "apis/cellar-mgts/members/*/posts/*/comments", false, Social::addComment),
            new Route("DELETE", "apis/cellar-mgts/members/*/posts/*/comments/*", false, Social::deleteComment),
            new Route("GET", "apis/cellar-mgts/members/*/posts/*/likes", false, Social::likes),
            new Route("POST", "apis/cellar-mgts/members/*/posts/*/likes", false, Social::like),
            new Route("DELETE", "apis/cellar-mgts/members/*/posts/*/likes", false, Social::unlike),
            new Route("GET", "apis/global-vintage-wines/*/tasting-posts/recommendation", false, Social::vintagePosts),
            new Route("POST", "apis/cellar-mgts/members/*/global-vintage-wines/*/followings", false, Social::followVintage),
            new Route("DELETE", "apis/cellar-mgts/members/*/global-vintage-wines/*/followings", false, Social::followVintage),
            new Route("GET", "apis/global-vintage-wines/*/members/followings", false, Social::vintageFollowers),
            new Route("POST", "apis/images", false, Social::upload),
            new Route("POST", "apis/markets/members/*/id-cards", false, Social::idCard),
            new Route("POST", "apis/users/members/*/member-plan/google", false, Members::googlePurchase),
            new Route("PATCH", "apis/markets/members/*/carts", false, Members::addToCart),
            new Route("POST", "record_activity", false, Members::recordActivity),
            new Route("POST", "get_cellar_list", false, Cellars::cellarList),
            new Route("POST", "bind_shipping_code", false, Cellars::bindShippingCode),
            new Route("POST", "submit_shipping_code", false, Cellars::submitShippingCode),
            new Route("POST", "express_shipping_code", false, Cellars::expressShippingCode),
            new Route("POST", "get_member_shipping_info_lists", false, Cellars::shippingInfo),
            new Route("POST", "get_vintage_info", false, Catalogue::vintageInfo),
            new Route("POST", "apis/autocomplete/global-wine", false, Catalogue::autocomplete),
            new Route("POST", "apis/search/sha/global-wine", false, Catalogue::byShas),
            new Route("POST", "apis/recognition", false, Catalogue::recognition),
            new Route("GET", "apis/global-wines/*", false, Catalogue::globalWine),
            new Route("GET", "apis/cellar-mgts/wines/*/ref-commodities", false, Catalogue::commodities),
            new Route("GET", "apis/cellar-mgts/wines/*/vintages/*/ref-commodities", false, Catalogue::commodities),
            new Route("GET", "apis/constants", false, Catalogue::constants),
            new Route("GET", "apis/foodpairings", false, Catalogue::foodPairings),
            new Route("GET", "apis/aromas", false, Catalogue::aromas),
            new Route("GET", "apis/search-keywords/trend", false, Catalogue::trend),
            new Route("GET", "apis/campaigns", true, Catalogue::campaigns),
            new Route("GET", "files/*", true, Catalogue::file)
    );

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object body;
        try {
            body = dispatch(exchange);
        } catch (Failure failure) {
            code = failure.code;
            body = error(failure.key);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = error("k_system_error_tryagain");
        }
        byte[] bytes;
        String type;
        if (body instanceof Raw) {
            type = ((Raw) body).type;
            bytes = ((Raw) body).bytes;
        } else {
            type = "application/json; charset=utf-8";
            bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object dispatch(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        // trailing slashes ("members/{uid}/", "global-wines/{sha}/") name the same resource
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        req.path = path.substring(1).split("/", -1);
        for (int i = 0; i < req.path.length; i++) req.path[i] = decode(req.path[i]);
        parseForm(exchange.getRequestURI().getRawQuery(), req.query);
        req.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        readBody(exchange, req);

        for (Route route : ROUTES) {
            if (!route.matches(req.method, req.path)) continue;
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            req.uid = token == null || token.isEmpty() ? null : uidOf(token);
            if (req.uid == null && !route.open) throw new Failure(401, "k_system_error_tryagain");
            synchronized (Store.class) {
                return route.handler.handle(req);
            }
        }
        throw new Failure(404, "k_system_error_tryagain");
    }

    /** The Firebase Auth stand-in's account behind an ID token, or null. */
    private static String uidOf(String token) {
        return FirebaseAuth.uidForToken(token);
    }

    private static void readBody(HttpExchange exchange, Req req) throws IOException {
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || bytes.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(bytes, StandardCharsets.UTF_8), req.form);
        } else if (type.startsWith("application/json")) {
            req.json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            req.file = filePart(bytes, type.substring(type.indexOf("boundary=") + 9));
        }
    }

    /** The content of the first part that carries a file name. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = "--" + boundary;
        int part = text.indexOf(marker);
        while (part >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", part);
            int next = text.indexOf("\r\n" + marker, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            if (text.substring(part, headersEnd).contains("filename=")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
            part = next + 2;
        }
        return null;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static JsonObject error(String key) {
        JsonObject error = new JsonObject();
        error.addProperty("status", "exception");
        error.addProperty("error_message_key", key);
        return error;
    }

    private BackendServer() {
    }
}
