/*
 * Backend stand-in (see BackendServer): members, registration, profile, plan and rating status,
 * notifications, search keywords, the member plan, the cart and the member's logs.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.api.HttpConstants;
import backend.BackendServer.Req;
import backend.Store.Account;

final class Members {

    /** The form keys of a profile update and the member keys they set. */
    private static final String[][] PROFILE_KEYS = {
            {"name", "name"}, {"imageUrl", "imageUrl"}, {"currency", "currency"}, {"language", "language"},
            {"realName", "realName"}, {"birth", "birthday"}, {"phone", "phone"},
            {"locationCountryCode", "locationCountryCode"}, {"socialStatus", "socialStatus"}};

    /** POST apis/users/members: registers the signed-in account, or refreshes its device data. */
    static Object register(Req req) {
        Account account = Store.ACCOUNTS.get(req.uid);
        if (account == null) {
            account = new Account(req.uid);
            JsonObject member = account.member;
            member.addProperty("id", Store.nextId());
            member.addProperty("sha", req.uid);
            member.addProperty("name", req.form("name"));
            member.addProperty("email", req.form("email"));
            member.addProperty("currency", req.form("currency"));
            member.addProperty("language", req.form("language"));
            member.addProperty("imageUrl", req.form("image_url"));
            member.addProperty("socialStatus", HttpConstants.SOCIAL_STATUS_PUBLIC);
            member.addProperty("memberPlanName", "free");
            member.addProperty("memberPlanStatus", false);
            member.addProperty("memberPlanPayment", false);
            // every member starts with one home cellar, which can't be removed
            JsonObject cellar = new JsonObject();
            cellar.addProperty("id", Store.nextId());
            cellar.addProperty("name", "Home");
            cellar.addProperty("address", "");
            cellar.addProperty("phone", "");
            cellar.addProperty("imageUrl", "");
            cellar.addProperty("createdAt", Store.now());
            cellar.addProperty("updatedAt", Store.now());
            cellar.addProperty("removable", false);
            cellar.addProperty("type", "home");
            account.cellars.add(cellar);
            Store.ACCOUNTS.put(req.uid, account);
        }
        account.deviceId = req.form("device_id");
        account.pushToken = req.form("push_token");
        JsonObject answer = new JsonObject();
        answer.addProperty("is_success", true);
        answer.addProperty("currentServer", req.base);
        return answer;
    }

    /** GET apis/users/members/suggestion?viewerMemberId=: other members, newest first. */
    static Object suggestions(Req req) {
        Account viewer = Store.caller(req);
        List<JsonObject> members = new ArrayList<>();
        for (Account account : Store.ACCOUNTS.values()) {
            if (account != viewer) members.add(0, Social.view(account, viewer));
        }
        return Store.list("members", members);
    }

    /** GET apis/users/members/search?keywords=&viewerMemberId=: members whose name holds the words. */
    static Object search(Req req) {
        String words = req.query.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        Account viewer = Store.caller(req);
        List<JsonObject> members = new ArrayList<>();
        for (Account account : Store.ACCOUNTS.values()) {
            String name = account.member.get("name").getAsString().toLowerCase(Locale.ROOT);
            if (!words.isEmpty() && name.contains(words)) members.add(Social.view(account, viewer));
        }
        return Store.list("members", members);
    }

    /** GET apis/users/members/{uid or id}[?viewerMemberId=]. */
    static Object get(Req req) {
        return Social.view(Store.named(req, req.arg(3)), Store.caller(req));
    }

    /** PUT apis/users/members/{uid}: sets the fields sent; blank ones stay. */
    static Object update(Req req) {
        Account account = Store.caller(req);
        if (!req.arg(3).equals(req.uid)) throw new BackendServer.Failure(403, "k_system_error_tryagain");
        for (String[] key : PROFILE_KEYS) {
            String value = req.form.get(key[0]);
            if (value != null && !value.isEmpty()) account.member.addProperty(key[1], value);
        }
        return Social.view(account, account);
    }

    /** GET apis/users/members/{mid}/status: promotions and the totals the free plan's limits count. */
    static Object status(Req req) {
        Account account = Store.named(req, req.arg(3));
        JsonObject status = Store.list("memberPromotions", account.promotions);
        int bottles = 0;
        for (JsonObject wine : account.wines) bottles += wine.get("quantity").getAsInt();
        status.addProperty("totalCellar", account.cellars.size());
        status.addProperty("totalMemberWine", bottles);
        return status;
    }

    /** PATCH apis/users/members/{mid}/status {"type","platform","isReminded","isActed"}. */
    static Object updateRating(Req req) {
        Account account = Store.caller(req);
        JsonObject body = req.json.getAsJsonObject();
        String type = body.get("type").getAsString();
        String platform = body.get("platform").getAsString();
        JsonObject promotion = null;
        for (JsonObject each : account.promotions) {
            if (each.get("type").getAsString().equals(type) && each.get("platform").getAsString().equals(platform)) {
                promotion = each;
            }
        }
        if (promotion == null) {
            promotion = new JsonObject();
            promotion.addProperty("id", Store.nextId());
            promotion.addProperty("type", type);
            promotion.addProperty("platform", platform);
            promotion.addProperty("reminderCount", 0);
            account.promotions.add(promotion);
        }
        if (body.get("isReminded").getAsBoolean()) {
            promotion.addProperty("reminderCount", promotion.get("reminderCount").getAsInt() + 1);
        }
        promotion.addProperty("isActed", body.get("isActed").getAsBoolean());
        promotion.addProperty("showDate", Store.now());
        return status(req);
    }

    /** GET apis/users/members/{mid}/notifications. */
    static Object notifications(Req req) {
        return Store.list("notifications", Store.caller(req).notifications);
    }

    /** PUT apis/users/members/{mid}/notifications/{id}. */
    static Object markRead(Req req) {
        Account account = Store.caller(req);
        Store.byId(account.notifications, "id", req.arg(5)).addProperty("isRead", true);
        return Store.list("notifications", account.notifications);
    }

    /** GET apis/users/members/{mid}/search-keywords. */
    static Object keywords(Req req) {
        return Store.list("memberSearchKeywords", Store.caller(req).keywords);
    }

    /** POST apis/users/members/{mid}/search-keywords (keyword): counts a search, a new keyword starts at 1. */
    static Object addKeyword(Req req) {
        Account account = Store.caller(req);
        String text = req.form("keyword").trim();
        if (text.isEmpty()) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        for (JsonObject keyword : account.keywords) {
            if (keyword.get("keyword").getAsString().equalsIgnoreCase(text) && !keyword.has("deletedAt")) {
                return countKeyword(req, keyword);
            }
        }
        JsonObject keyword = new JsonObject();
        keyword.addProperty("id", Store.nextId());
        keyword.addProperty("keyword", text);
        keyword.addProperty("frequency", 1);
        keyword.addProperty("createdAt", Store.now());
        keyword.addProperty("updatedAt", Store.now());
        account.keywords.add(keyword);
        return keywords(req);
    }

    /** PUT apis/users/members/{mid}/search-keywords/{id}: one more search of a kept keyword. */
    static Object countKeyword(Req req) {
        return countKeyword(req, Store.byId(Store.caller(req).keywords, "id", req.arg(5)));
    }

    private static Object countKeyword(Req req, JsonObject keyword) {
        keyword.addProperty("frequency", keyword.get("frequency").getAsInt() + 1);
        keyword.addProperty("updatedAt", Store.now());
        return keywords(req);
    }

    /** DELETE apis/users/members/{mid}/search-keywords/{id}: marks it deleted, so a sync sees it go. */
    static Object deleteKeyword(Req req) {
        Store.byId(Store.caller(req).keywords, "id", req.arg(5)).addProperty("deletedAt", Store.now());
        return keywords(req);
    }

    /** POST apis/events/{event}/members (member_sha): joins an event once. */
    static Object joinEvent(Req req) {
        Account account = Store.caller(req);
        String event = req.arg(2);
        if (!account.events.contains(event)) account.events.add(event);
        JsonObject answer = new JsonObject();
        answer.addProperty("event", event);
        return answer;
    }

    /** POST apis/logs/member-activities: keeps the log entry with the member. */
    static Object logActivity(Req req) {
        Account account = Store.caller(req);
        JsonObject log = new JsonObject();
        for (Map.Entry<String, String> field : req.form.entrySet()) log.addProperty(field.getKey(), field.getValue());
        log.addProperty("createdAt", Store.now());
        account.logs.add(log);
        return log;
    }

    /** POST apis/push-tokens (deviceId, pushToken): sent without a token, matched by device. */
    static Object pushToken(Req req) {
        for (Account account : Store.ACCOUNTS.values()) {
            if (req.form("deviceId").equals(account.deviceId) && !req.form("deviceId").isEmpty()) {
                account.pushToken = req.form("pushToken");
            }
        }
        return new JsonObject();
    }

    /** POST apis/referral/logs (type, referral_code[, member_id]). */
    static Object referral(Req req) {
        if (req.form("referral_code").isEmpty()) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        JsonObject log = new JsonObject();
        log.addProperty("type", req.form("type"));
        log.addProperty("referral_code", req.form("referral_code"));
        log.addProperty("createdAt", Store.now());
        if (req.uid != null) Store.caller(req).logs.add(log);
        return log;
    }

    /**
     * POST apis/users/members/{id}/member-plan/google: a Play purchase the app reports. A purchased
     * subscription (purchaseState 1) starts the plan it names, for a month or, for the yearly
     * plan, a year; anything else leaves the member unpaid.
     */
    static Object googlePurchase(Req req) {
        Account account = Store.caller(req);
        if (!req.form("purchaseState").equals("1") || req.form("purchaseToken").isEmpty()) {
            throw new BackendServer.Failure(400, "k_system_error_tryagain");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(req.form("purchaseTime")));
        String startsAt = Store.format(calendar.getTime());
        calendar.add(req.form("productId").equals("YEARLY_PLAN") ? Calendar.YEAR : Calendar.MONTH, 1);
        JsonObject member = account.member;
        member.addProperty("memberPlanStatus", true);
        member.addProperty("memberPlanPayment", true);
        // the store's monthly subscription is the plan "wine-lover-member-monthly"
        member.addProperty("memberPlanName", req.form("productId").equals("monthly.vip") ? "wine-lover-member-monthly" : req.form("productId"));
        member.addProperty("memberPlanStartsAt", startsAt);
        member.addProperty("memberPlanEndsAt", Store.format(calendar.getTime()));
        member.addProperty("memberPlanAutoUpdateAt", Store.format(calendar.getTime()));
        return Social.view(account, account);
    }

    /** PATCH apis/markets/members/{uid}/carts (commodityId, quantity, vendorId): one more of it in the cart. */
    static Object addToCart(Req req) {
        Account account = Store.caller(req);
        if (req.form("commodityId").isEmpty()) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        for (JsonObject item : account.cart) {
            if (item.get("commodityId").getAsString().equals(req.form("commodityId"))) {
                item.addProperty("quantity", item.get("quantity").getAsInt() + Integer.parseInt(req.form("quantity")));
                return Store.list("cart", account.cart);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("commodityId", req.form("commodityId"));
        item.addProperty("vendorId", req.form("vendorId"));
        item.addProperty("quantity", Integer.parseInt(req.form("quantity")));
        account.cart.add(item);
        return Store.list("cart", account.cart);
    }

    /** POST record_activity (member_id, wine_id, type[, matching, image_url, vintage, score, version]). */
    static Object recordActivity(Req req) {
        return logActivity(req);
    }

    private Members() {
    }
}
