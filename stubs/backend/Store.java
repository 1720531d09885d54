/*
 * In-memory state of the backend stand-in (see BackendServer): the members with their records,
 * and the seed catalogue read from seed.json (wines with vintages, regions and wineries, and the
 * reference data: countries, food pairings, aromas, campaigns). Records are kept as the JSON
 * objects the app parses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    static final JsonObject SEED = JsonParser.parseReader(new InputStreamReader(
            resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    /** Member records by Firebase uid, in registration order. */
    static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    /** Uploaded files by name, served under files/. */
    static final Map<String, byte[]> FILES = new HashMap<>();

    /** Label images learned from the app's learning records: wineSha, vintage, file. */
    static final List<JsonObject> LABELS = new ArrayList<>();

    private static int lastId = 1000;

    /** One member and everything the server keeps for it. */
    static final class Account {
        final String uid;
        final JsonObject member = new JsonObject();
        final List<JsonObject> cellars = new ArrayList<>();
        final List<JsonObject> wines = new ArrayList<>();
        final List<JsonObject> activities = new ArrayList<>();
        final List<JsonObject> shippingLists = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final List<JsonObject> keywords = new ArrayList<>();
        final List<JsonObject> promotions = new ArrayList<>();
        final List<Post> posts = new ArrayList<>();
        /** Who follows this member: follower's id to "1" (following) or "0" (asked, pending). */
        final Map<Integer, String> followers = new LinkedHashMap<>();
        /** The global vintage wines this member follows: id (of the follow), vintageId, createdAt. */
        final List<JsonObject> vintages = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        final List<JsonObject> logs = new ArrayList<>();
        final List<JsonObject> cart = new ArrayList<>();
        String deviceId;
        String pushToken;

        Account(String uid) {
            this.uid = uid;
        }

        int id() {
            return member.get("id").getAsInt();
        }

        JsonObject vintageFollow(int vintageId) {
            for (JsonObject follow : vintages) {
                if (follow.get("vintageId").getAsInt() == vintageId) return follow;
            }
            return null;
        }
    }

    /** One tasting post; likes and comments are kept beside the post's own JSON. */
    static final class Post {
        final Account author;
        final JsonObject json;
        final List<Integer> likers = new ArrayList<>();
        final List<JsonObject> comments = new ArrayList<>();

        Post(Account author, JsonObject json) {
            this.author = author;
            this.json = json;
        }

        int id() {
            return json.get("id").getAsInt();
        }
    }

    static synchronized int nextId() {
        return ++lastId;
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** A member by Firebase uid or by numeric id, or null. */
    static Account find(String uidOrId) {
        Account account = ACCOUNTS.get(uidOrId);
        if (account != null) return account;
        for (Account each : ACCOUNTS.values()) {
            if (each.member.get("id").getAsString().equals(uidOrId)) return each;
        }
        return null;
    }

    /** The registered member who sent the request; an unregistered caller gets an error. */
    static Account caller(BackendServer.Req req) {
        Account account = req.uid == null ? null : ACCOUNTS.get(req.uid);
        if (account == null) throw new BackendServer.Failure(404, "k_system_error_tryagain");
        return account;
    }

    /** The member a path names (uid or id); the caller when the path leaves it empty. */
    static Account named(BackendServer.Req req, String uidOrId) {
        if (uidOrId.isEmpty()) return caller(req);
        Account account = find(uidOrId);
        if (account == null) throw new BackendServer.Failure(404, "k_system_error_tryagain");
        return account;
    }

    static JsonObject byId(List<JsonObject> records, String key, String id) {
        for (JsonObject record : records) {
            if (record.has(key) && !record.get(key).isJsonNull() && record.get(key).getAsString().equals(id)) {
                return record;
            }
        }
        throw new BackendServer.Failure(404, "k_system_error_tryagain");
    }

    static JsonObject list(String key, List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) array.add(record);
        JsonObject container = new JsonObject();
        container.add(key, array);
        return container;
    }

    static List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : SEED.getAsJsonArray(key)) list.add(element.getAsJsonObject());
        return list;
    }

    static InputStream resource(String name) {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("backend/" + name + " is not on the classpath");
        return in;
    }

    private Store() {
    }
}
