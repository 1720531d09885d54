/*
 * Backend stand-in (see BackendServer): the member's cellars, wines and their activities,
 * shipping lists and shipping codes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Req;
import backend.Store.Account;

final class Cellars {

    /** GET apis/cellar-mgts/members/{mid}/cellars. */
    static Object cellars(Req req) {
        return Store.list("memberCellars", Store.caller(req).cellars);
    }

    /** GET apis/cellar-mgts/members/{mid}/wines. */
    static Object wines(Req req) {
        return Store.list("memberWines", Store.caller(req).wines);
    }

    /** GET apis/cellar-mgts/members/{mid}/wines/{memberWineId}. */
    static Object wine(Req req) {
        return Store.byId(Store.caller(req).wines, "memberWineId", req.arg(5));
    }

    /** GET apis/cellar-mgts/members/{mid}/activities. */
    static Object activities(Req req) {
        return Store.list("memberActivities", Store.caller(req).activities);
    }

    /** GET apis/cellar-mgts/members/{mid}/activities/{id}. */
    static Object activity(Req req) {
        return Store.byId(Store.caller(req).activities, "id", req.arg(5));
    }

    /** GET apis/cellar-mgts/members/{mid}/shipping-lists. */
    static Object shippingLists(Req req) {
        return Store.list("memberShippingLists", Store.caller(req).shippingLists);
    }

    /** The form keys of a wine's details and the MemberWine keys they set. */
    private static final String[][] WINE_KEYS = {
            {"name", "cwWineName"}, {"style", "style"}, {"color", "color"}, {"countryCode", "countryCode"},
            {"countryName", "countryName"}, {"grape", "grapeName"}, {"smallestRegionName", "smallestRegionName"},
            {"memberWineImageUrl", "imageUrl"}, {"cwWineImageUrl", "imageUrl"}, {"winery", "wineryName"}};

    /**
     * POST apis/cellar-mgts/members/{mid}/wines: bottles come into a cellar (buy, gift), or one is
     * enjoyed at once (enjoy_now, recorded without stock). Answers the lot's and the activity's ids.
     */
    static Object addWine(Req req) {
        Account account = Store.caller(req);
        String cellarId = req.form("cellarId");
        if (cellarId.isEmpty()) cellarId = account.cellars.get(0).get("id").getAsString();
        else Store.byId(account.cellars, "id", cellarId);
        JsonObject lot = lot(account, req, cellarId, req.form("vintage"), req.form("volume"));
        int quantity = quantity(req);
        String action = req.form("action");
        if (!action.equals("enjoy_now")) lot.addProperty("quantity", lot.get("quantity").getAsInt() + quantity);
        if (!req.form("unitCostRaw").isEmpty()) {
            lot.addProperty("unitCostUsd", number(req.form("unitCostUsd")));
            lot.addProperty("unitCostRaw", number(req.form("unitCostRaw")));
            lot.addProperty("currencyRaw", req.form("currencyRaw"));
        }
        lot.addProperty("updatedAt", Store.now());
        return answer(lot, record(account, req, lot, action, quantity));
    }

    /** PUT apis/cellar-mgts/members/{mid}/wines/{memberWineId}: moves bottles to destinationCellarId, or sets the lot's stock. */
    static Object changeWine(Req req) {
        Account account = Store.caller(req);
        JsonObject lot = Store.byId(account.wines, "memberWineId", req.arg(5));
        int quantity = quantity(req);
        String destination = req.form("destinationCellarId");
        if (!destination.isEmpty()) {
            Store.byId(account.cellars, "id", destination);
            take(lot, quantity);
            JsonObject moved = lot(account, req, destination, lot.get("vintage").getAsString(), lot.get("volume").getAsString());
            moved.addProperty("quantity", moved.get("quantity").getAsInt() + quantity);
            JsonObject activity = record(account, req, lot, req.form("action"), quantity);
            activity.addProperty("destinationCellarId", destination);
            return answer(moved, activity);
        }
        lot.addProperty("quantity", quantity);
        if (!req.form("unitCostRaw").isEmpty()) {
            lot.addProperty("unitCostUsd", number(req.form("unitCostUsd")));
            lot.addProperty("unitCostRaw", number(req.form("unitCostRaw")));
            lot.addProperty("currencyRaw", req.form("currencyRaw"));
        }
        lot.addProperty("updatedAt", Store.now());
        return answer(lot, record(account, req, lot, req.form("action"), quantity));
    }

    /** PATCH apis/cellar-mgts/members/{mid}/wines/{memberWineId}: edits the wine's details, on each of its lots. */
    static Object editWine(Req req) {
        Account account = Store.caller(req);
        JsonObject edited = Store.byId(account.wines, "memberWineId", req.arg(5));
        if (!req.form("vintage").isEmpty()) edited.addProperty("vintage", req.form("vintage"));
        for (JsonObject lot : account.wines) {
            if (!lot.get("cwWineId").equals(edited.get("cwWineId"))) continue;
            for (String[] key : WINE_KEYS) {
                if (req.form.containsKey(key[0])) lot.addProperty(key[1], req.form(key[0]));
            }
            lot.addProperty("updatedAt", Store.now());
        }
        return edited;
    }

    /** DELETE apis/cellar-mgts/members/{mid}/wines/{memberWineId}: bottles leave (delete, drink, give, lost). */
    static Object removeWine(Req req) {
        Account account = Store.caller(req);
        JsonObject lot = Store.byId(account.wines, "memberWineId", req.arg(5));
        int quantity = quantity(req);
        take(lot, quantity);
        return answer(lot, record(account, req, lot, req.form("action"), quantity));
    }

    /** DELETE apis/cellar-mgts/members/{mid}/cw-wines/{cwWineId}: every bottle of that wine leaves. */
    static Object removeCwWine(Req req) {
        Account account = Store.caller(req);
        JsonObject removed = null;
        for (JsonObject lot : account.wines) {
            if (!lot.get("cwWineId").getAsString().equals(req.arg(5))) continue;
            int quantity = lot.get("quantity").getAsInt();
            take(lot, quantity);
            record(account, req, lot, "delete", quantity);
            removed = lot;
        }
        if (removed == null) throw new BackendServer.Failure(404, "k_system_error_tryagain");
        return removed;
    }

    /** PATCH …/wines/{memberWineId}/tastings: the member's tasting note of that wine. */
    static Object tasting(Req req) {
        JsonObject lot = Store.byId(Store.caller(req).wines, "memberWineId", req.arg(5));
        JsonObject tasting = lot.has("tasting") ? lot.getAsJsonObject("tasting") : new JsonObject();
        for (String key : new String[]{"tannin", "acidity", "sweetness", "alcohol", "body", "lengthAndFinish"}) {
            if (!req.form(key).isEmpty()) tasting.addProperty(key, Integer.parseInt(req.form(key)));
        }
        tasting.addProperty("comment", req.form("comment"));
        lot.add("tasting", tasting);
        return lot;
    }

    /** PATCH …/wines/{memberWineId}/aromas {"aroma":[id…]}. */
    static Object aromas(Req req) {
        JsonObject lot = Store.byId(Store.caller(req).wines, "memberWineId", req.arg(5));
        lot.add("aroma", aromaGroups(req.json.getAsJsonObject().getAsJsonArray("aroma")));
        return lot;
    }

    /** Aroma ids grouped as the seed groups them: [{"groupId", "aromas":[id…]}]. */
    static JsonArray aromaGroups(JsonArray chosen) {
        JsonArray groups = new JsonArray();
        for (JsonObject seedGroup : Store.seedList("aromaGroups")) {
            JsonArray ids = new JsonArray();
            for (JsonElement aroma : seedGroup.getAsJsonArray("aromas")) {
                JsonElement id = aroma.getAsJsonObject().get("id");
                if (chosen.contains(id)) ids.add(id);
            }
            if (ids.isEmpty()) continue;
            JsonObject group = new JsonObject();
            group.addProperty("groupId", seedGroup.get("id").getAsInt());
            group.add("aromas", ids);
            groups.add(group);
        }
        return groups;
    }

    /** DELETE apis/cellar-mgts/members/{mid}/activities/{id}: hides the activity. */
    static Object hideActivity(Req req) {
        JsonObject activity = Store.byId(Store.caller(req).activities, "id", req.arg(5));
        activity.addProperty("hiddenAt", Store.now());
        return activity;
    }

    /** POST apis/cellar-mgts/members/{mid}/cellars (cellarName, cellarAddress, cellarPhone, cellarImageUrl). */
    static Object createCellar(Req req) {
        JsonObject cellar = new JsonObject();
        cellar.addProperty("id", Store.nextId());
        cellar.addProperty("type", "regular");
        cellar.addProperty("removable", true);
        cellar.addProperty("createdAt", Store.now());
        Store.caller(req).cellars.add(cellar);
        return updateCellar(req, cellar);
    }

    /** PATCH apis/cellar-mgts/members/{mid}/cellars/{cellarId}. */
    static Object updateCellar(Req req) {
        return updateCellar(req, Store.byId(Store.caller(req).cellars, "id", req.arg(5)));
    }

    private static Object updateCellar(Req req, JsonObject cellar) {
        cellar.addProperty("name", req.form("cellarName"));
        cellar.addProperty("address", req.form("cellarAddress"));
        cellar.addProperty("phone", req.form("cellarPhone"));
        cellar.addProperty("imageUrl", req.form("cellarImageUrl"));
        cellar.addProperty("updatedAt", Store.now());
        return cellar;
    }

    /** DELETE apis/cellar-mgts/members/{mid}/cellars/{cellarId}: a removable cellar goes. */
    static Object deleteCellar(Req req) {
        Account account = Store.caller(req);
        JsonObject cellar = Store.byId(account.cellars, "id", req.arg(5));
        if (!cellar.get("removable").getAsBoolean()) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        account.cellars.remove(cellar);
        return cellar;
    }

    /** POST get_cellar_list (member_id): the member's cellars in the legacy keys. */
    static Object cellarList(Req req) {
        JsonArray cellars = new JsonArray();
        for (JsonObject cellar : Store.caller(req).cellars) {
            JsonObject legacy = new JsonObject();
            legacy.add("cellar_id", cellar.get("id"));
            legacy.add("cellar_image_url", cellar.get("imageUrl"));
            legacy.add("name", cellar.get("name"));
            cellars.add(legacy);
        }
        JsonObject answer = new JsonObject();
        answer.add("cellars", cellars);
        return answer;
    }

    /** POST bind_shipping_code (member_id, shipping_code): a vendor's shipping list of the seed becomes the member's. */
    static Object bindShippingCode(Req req) {
        Account account = Store.caller(req);
        for (JsonObject seed : Store.seedList("shippingLists")) {
            if (!seed.get("shippingCode").getAsString().equalsIgnoreCase(req.form("shipping_code").trim())) continue;
            for (JsonObject list : account.shippingLists) {
                if (list.get("shippingCode").equals(seed.get("shippingCode"))) return list;
            }
            JsonObject list = seed.deepCopy();
            list.addProperty("id", Store.nextId());
            list.addProperty("isSubmitted", false);
            list.addProperty("isExpressed", false);
            list.addProperty("createdAt", Store.now());
            account.shippingLists.add(list);
            return list;
        }
        throw new BackendServer.Failure(404, "k_system_error_tryagain");
    }

    /** POST submit_shipping_code (member_id, vendor_id, cellar_id, shipping_code, note): its wines go into the cellar. */
    static Object submitShippingCode(Req req) {
        Account account = Store.caller(req);
        JsonObject list = Store.byId(account.shippingLists, "shippingCode", req.form("shipping_code"));
        String cellarId = req.form("cellar_id");
        Store.byId(account.cellars, "id", cellarId);
        if (list.get("isSubmitted").getAsBoolean()) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        for (JsonElement element : list.getAsJsonArray("wines")) {
            JsonObject wine = element.getAsJsonObject();
            Req wineReq = new Req();
            wineReq.base = req.base;
            wineReq.form.put("globalWineSha", wine.get("wineSha").getAsString());
            wineReq.form.put("name", Catalogue.seedWine(wine.get("wineSha").getAsString()).get("name").getAsString());
            wineReq.form.put("note", req.form("note"));
            JsonObject lot = lot(account, wineReq, cellarId, wine.get("vintage").getAsString(), wine.get("volume").getAsString());
            int quantity = wine.get("quantity").getAsInt();
            lot.addProperty("quantity", lot.get("quantity").getAsInt() + quantity);
            JsonObject activity = record(account, wineReq, lot, "shipping_list_wine", quantity);
            activity.add("shippingCode", list.get("shippingCode"));
            activity.add("shippingListTitle", list.get("title"));
            activity.add("vendorId", list.get("vendorId"));
            activity.add("vendorName", list.get("vendorName"));
        }
        list.addProperty("isSubmitted", true);
        return list;
    }

    /** POST express_shipping_code (member_id, vendor_id, shipping_code): asks the vendor to ship it. */
    static Object expressShippingCode(Req req) {
        JsonObject list = Store.byId(Store.caller(req).shippingLists, "shippingCode", req.form("shipping_code"));
        list.addProperty("isExpressed", true);
        return list;
    }

    /** POST get_member_shipping_info_lists (member_id): the member's shipping lists in the legacy keys, each with its wines. */
    static Object shippingInfo(Req req) {
        JsonArray lists = new JsonArray();
        for (JsonObject list : Store.caller(req).shippingLists) {
            String vendorId = list.get("vendorId").getAsString();
            JsonObject vendor = new JsonObject();
            vendor.addProperty("vendor_id", vendorId);
            vendor.add("name", list.get("vendorName"));
            for (JsonObject seed : Store.seedList("vendors")) {
                if (seed.get("id").getAsString().equals(vendorId)) vendor.addProperty("image_url", req.base + "files/" + seed.get("image").getAsString());
            }
            JsonArray wines = new JsonArray();
            int bottles = 0;
            double total = 0;
            for (JsonElement element : list.getAsJsonArray("wines")) {
                JsonObject item = element.getAsJsonObject();
                String sha = item.get("wineSha").getAsString();
                double price = 0;
                for (JsonObject commodity : Store.seedList("commodities")) {
                    if (commodity.get("wineSha").getAsString().equals(sha) && commodity.get("vintage").equals(item.get("vintage"))
                            && commodity.get("vendorId").getAsString().equals(vendorId)) price = commodity.get("price").getAsDouble();
                }
                int quantity = item.get("quantity").getAsInt();
                JsonObject wine = new JsonObject();
                wine.addProperty("global_wine_sha", sha);
                wine.addProperty("wine_id", sha);
                wine.addProperty("display_name", Catalogue.seedWine(sha).get("name").getAsString());
                wine.addProperty("display_image_url", req.base + "files/" + Catalogue.seedWine(sha).get("label").getAsString());
                wine.add("vintage", item.get("vintage"));
                wine.add("volume", item.get("volume"));
                wine.addProperty("quantity", quantity);
                wine.addProperty("unit_price", price);
                wine.addProperty("total_cost", price * quantity);
                wine.addProperty("currency", "USD");
                wines.add(wine);
                bottles += quantity;
                total += price * quantity;
            }
            JsonObject legacy = new JsonObject();
            legacy.add("shipping_code", list.get("shippingCode"));
            legacy.add("order_number", list.get("shippingCode"));
            legacy.add("shipping_title", list.get("title"));
            legacy.addProperty("vendor_id", vendorId);
            legacy.add("vendor_name", list.get("vendorName"));
            legacy.add("vendor_image_url", vendor.get("image_url"));
            legacy.add("vendor_info", vendor);
            legacy.addProperty("transaction_date", list.get("createdAt").getAsString().substring(0, 10));
            legacy.add("created_at", list.get("createdAt"));
            legacy.addProperty("currency", "USD");
            legacy.addProperty("quantity", bottles);
            legacy.addProperty("wine_cost", total);
            legacy.addProperty("total_cost", total);
            legacy.addProperty("is_submitted", list.get("isSubmitted").getAsBoolean() ? 1 : 0);
            legacy.addProperty("is_expressed", list.get("isExpressed").getAsBoolean() ? 1 : 0);
            legacy.add("shipping_list", wines);
            lists.add(legacy);
        }
        JsonObject answer = new JsonObject();
        answer.add("shipping_lists", lists);
        return answer;
    }

    /** The member's lot of this wine, vintage and volume in that cellar; a new one with no stock when there is none. */
    private static JsonObject lot(Account account, Req req, String cellarId, String vintage, String volume) {
        JsonObject wine = identity(account, req);
        for (JsonObject lot : account.wines) {
            if (lot.get("cwWineId").equals(wine.get("cwWineId")) && lot.get("cellarId").getAsString().equals(cellarId)
                    && lot.get("vintage").getAsString().equals(vintage) && lot.get("volume").getAsString().equals(volume)) {
                return lot;
            }
        }
        JsonObject lot = wine.deepCopy();
        lot.addProperty("memberWineId", Store.nextId());
        lot.addProperty("cellarId", Integer.parseInt(cellarId));
        lot.addProperty("vintage", vintage);
        lot.addProperty("volume", volume);
        lot.addProperty("quantity", 0);
        lot.addProperty("createdAt", Store.now());
        JsonObject seedVintage = Catalogue.seedVintage(wine.has("globalWineSha") ? wine.get("globalWineSha").getAsString() : "", vintage);
        if (seedVintage != null) {
            lot.addProperty("valueUsd", seedVintage.get("value").getAsDouble());
            for (String key : new String[]{"drinkingWindowsBeginYear", "drinkingWindowsEndYear", "decantMinute"}) {
                lot.add(key, seedVintage.get(key));
            }
        }
        account.wines.add(lot);
        return lot;
    }

    /**
     * The details of the wine a request names: a lot the member already has of it (same cwWineId,
     * global wine or name), else the sent details over the seed catalogue's, with a new cwWineId.
     */
    private static JsonObject identity(Account account, Req req) {
        String sha = req.form("globalWineSha");
        for (JsonObject lot : account.wines) {
            if (lot.get("cwWineId").getAsString().equals(req.form("cwWineId"))
                    || (!sha.isEmpty() && lot.has("globalWineSha") && lot.get("globalWineSha").getAsString().equals(sha))
                    || (sha.isEmpty() && !lot.has("globalWineSha") && lot.get("cwWineName").getAsString().equals(req.form("name")))) {
                return lot;
            }
        }
        JsonObject wine = new JsonObject();
        wine.addProperty("cwWineId", Store.nextId());
        JsonObject global = Catalogue.seedWine(sha);
        if (global != null) {
            wine.addProperty("globalWineSha", sha);
            wine.addProperty("globalWineName", global.get("name").getAsString());
            wine.addProperty("regionName", global.getAsJsonObject("region").getAsJsonArray("regions").get(0).getAsString());
            for (String key : new String[]{"temperature", "foodpairingId", "style", "color", "countryCode"}) {
                wine.add(key, global.get(key));
            }
            wine.addProperty("grapeName", global.get("grape").getAsString());
            wine.addProperty("wineryName", global.getAsJsonObject("winery").get("name").getAsString());
            wine.addProperty("smallestRegionName", global.getAsJsonObject("region").get("smallestRegionName").getAsString());
            wine.addProperty("imageUrl", req.base + "files/" + global.get("label").getAsString());
        }
        for (String[] key : WINE_KEYS) {
            if (!req.form(key[0]).isEmpty()) wine.addProperty(key[1], req.form(key[0]));
        }
        if (!wine.has("cwWineName")) wine.addProperty("cwWineName", req.form("name"));
        return wine;
    }

    private static void take(JsonObject lot, int quantity) {
        int left = lot.get("quantity").getAsInt() - quantity;
        if (quantity <= 0 || left < 0) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        lot.addProperty("quantity", left);
        lot.addProperty("updatedAt", Store.now());
    }

    private static int quantity(Req req) {
        try {
            return Integer.parseInt(req.form("quantity").trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Failure(400, "k_system_error_tryagain");
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Records one activity of a lot. */
    private static JsonObject record(Account account, Req req, JsonObject lot, String action, int quantity) {
        JsonObject activity = new JsonObject();
        activity.addProperty("id", Store.nextId());
        activity.addProperty("action", action);
        activity.addProperty("cellarId", lot.get("cellarId").getAsString());
        for (String key : new String[]{"memberWineId", "cwWineId", "globalWineSha", "vintage", "unitCostUsd", "unitCostRaw", "currencyRaw"}) {
            if (lot.has(key)) activity.add(key, lot.get(key));
        }
        if (!req.form("globalWineId").isEmpty()) activity.addProperty("globalWineId", req.form("globalWineId"));
        activity.addProperty("volume", (int) number(lot.get("volume").getAsString()));
        activity.addProperty("quantity", quantity);
        activity.addProperty("note", req.form.containsKey("notes") ? req.form("notes") : req.form("note"));
        // stored in the server's own form: a picked day ("yyyy/MM/dd") becomes "yyyy-MM-dd 00:00:00"
        String day = req.form("actionDate").replace('/', '-');
        activity.addProperty("actionDate", day.isEmpty() ? Store.now() : day.length() == 10 ? day + " 00:00:00" : day);
        activity.addProperty("createdAt", Store.now());
        account.activities.add(activity);
        return activity;
    }

    private static JsonObject answer(JsonObject lot, JsonObject activity) {
        JsonObject answer = new JsonObject();
        answer.addProperty("memberWineId", lot.get("memberWineId").getAsInt());
        answer.addProperty("memberActivityId", activity.get("id").getAsInt());
        return answer;
    }

    private Cellars() {
    }
}
