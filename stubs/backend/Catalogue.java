/*
 * Backend stand-in (see BackendServer): the global wine catalogue of seed.json, its search and
 * label recognition, the vendors' offers, the reference data (countries, food pairings, aromas, campaigns), trending
 * keywords, and the files it serves (label images, uploads).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.Store.Account;

final class Catalogue {

    /** GET apis/global-wines/{wineSha}. */
    static Object globalWine(Req req) {
        JsonObject wine = seedWine(req.arg(2));
        if (wine != null) return globalWine(wine, req.base, Store.caller(req));
        throw new BackendServer.Failure(404, "k_system_alert_invalid_wine_id");
    }

    /** The seed wine of that sha, or null. */
    static JsonObject seedWine(String wineSha) {
        for (JsonObject wine : Store.seedList("wines")) {
            if (wine.get("wineSha").getAsString().equals(wineSha)) return wine;
        }
        return null;
    }

    /** The seed vintage of that wine, or null. */
    static JsonObject seedVintage(String wineSha, String vintage) {
        JsonObject wine = seedWine(wineSha);
        if (wine == null) return null;
        for (JsonElement element : wine.getAsJsonArray("globalVintageWines")) {
            if (element.getAsJsonObject().get("vintage").getAsString().equals(vintage)) return element.getAsJsonObject();
        }
        return null;
    }

    /** The seed vintage of that id, or null. */
    static JsonObject vintage(int id) {
        for (JsonObject wine : Store.seedList("wines")) {
            for (JsonElement element : wine.getAsJsonArray("globalVintageWines")) {
                if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The catalogue wine that has this vintage, as the viewer sees it. */
    static JsonObject globalWineOfVintage(int vintageId, String base, Account viewer) {
        for (JsonObject wine : Store.seedList("wines")) {
            for (JsonElement element : wine.getAsJsonArray("globalVintageWines")) {
                if (element.getAsJsonObject().get("id").getAsInt() == vintageId) return globalWine(wine, base, viewer);
            }
        }
        throw new BackendServer.Failure(404, "k_system_alert_invalid_wine_id");
    }

    /**
     * A seed wine as the app's GlobalWine: with its vintages, label images and winery name, and
     * each vintage's followers, recommenders and tasting posts as the viewer sees them.
     */
    static JsonObject globalWine(JsonObject seed, String base, Account viewer) {
        JsonObject wine = seed.deepCopy();
        String image = base + "files/" + seed.get("label").getAsString();
        wine.remove("label");
        wine.addProperty("imageUrl", image);
        wine.addProperty("wineryName", seed.getAsJsonObject("winery").get("name").getAsString());
        JsonArray imageset = new JsonArray();
        for (JsonElement element : wine.getAsJsonArray("globalVintageWines")) {
            JsonObject vintage = element.getAsJsonObject();
            vintage.addProperty("globalWineId", seed.get("id").getAsInt());
            vintage.addProperty("grape", seed.get("grape").getAsString());
            for (Map.Entry<String, JsonElement> stat : Social.vintageStats(vintage.get("id").getAsInt(), viewer).entrySet()) {
                if (!stat.getKey().equals("isFollowing")) vintage.add(stat.getKey(), stat.getValue());
            }
            JsonObject set = new JsonObject();
            set.addProperty("id", vintage.get("id").getAsInt());
            set.addProperty("imageId", vintage.get("id").getAsInt());
            set.addProperty("imageUrl", image);
            set.addProperty("vintage", vintage.get("vintage").getAsString());
            imageset.add(set);
        }
        wine.add("wineImageset", imageset);
        return wine;
    }

    /** GET apis/constants. */
    static Object constants(Req req) {
        JsonObject constants = new JsonObject();
        constants.add("countries", Store.SEED.get("countries"));
        return constants;
    }

    /** GET apis/foodpairings. */
    static Object foodPairings(Req req) {
        JsonObject pairings = new JsonObject();
        pairings.add("foodpairings", Store.SEED.get("foodpairings"));
        return pairings;
    }

    /** GET apis/aromas?language=: the aroma groups, named in that language where the seed has it, else in English. */
    static Object aromas(Req req) {
        String language = req.query.getOrDefault("language", "en");
        JsonArray groups = new JsonArray();
        for (JsonObject seedGroup : Store.seedList("aromaGroups")) {
            JsonObject group = new JsonObject();
            group.addProperty("id", seedGroup.get("id").getAsInt());
            group.addProperty("name", name(seedGroup, language));
            JsonArray aromas = new JsonArray();
            for (JsonElement element : seedGroup.getAsJsonArray("aromas")) {
                JsonObject aroma = new JsonObject();
                aroma.addProperty("id", element.getAsJsonObject().get("id").getAsInt());
                aroma.addProperty("name", name(element.getAsJsonObject(), language));
                aromas.add(aroma);
            }
            group.add("aromas", aromas);
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("aromaGroups", groups);
        return answer;
    }

    private static String name(JsonObject named, String language) {
        JsonObject names = named.getAsJsonObject("name");
        return (names.has(language) ? names.get(language) : names.get("en")).getAsString();
    }

    /** GET apis/search-keywords/trend: the ten keywords all members searched most. */
    static Object trend(Req req) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Account account : Store.ACCOUNTS.values()) {
            for (JsonObject keyword : account.keywords) {
                if (keyword.has("deletedAt")) continue;
                String text = keyword.get("keyword").getAsString().toLowerCase(Locale.ROOT);
                counts.merge(text, keyword.get("frequency").getAsInt(), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<JsonObject> keywords = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : ranked.subList(0, Math.min(10, ranked.size()))) {
            JsonObject keyword = new JsonObject();
            keyword.addProperty("keyword", entry.getKey());
            keyword.addProperty("frequency", entry.getValue());
            keywords.add(keyword);
        }
        return Store.list("keywords", keywords);
    }

    /** GET apis/campaigns: the seed campaigns running today. */
    static Object campaigns(Req req) {
        String today = Store.now().substring(0, 10);
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject campaign : Store.seedList("campaigns")) {
            if (campaign.get("startsAt").getAsString().compareTo(today) <= 0
                    && campaign.get("endsAt").getAsString().compareTo(today) >= 0) {
                running.add(campaign);
            }
        }
        return Store.list("adInfos", running);
    }

    /**
     * GET apis/cellar-mgts/wines/{wineSha}/ref-commodities[/vintages/{vintage}]: the vendors' offers
     * of that wine (of that vintage): price, vendor, and the wine as the legacy keys name it.
     */
    static Object commodities(Req req) {
        String vintage = req.path.length > 6 ? req.arg(5) : null;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject commodity : Store.seedList("commodities")) {
            if (!commodity.get("wineSha").getAsString().equals(req.arg(3))) continue;
            if (vintage != null && !commodity.get("vintage").getAsString().equals(vintage)) continue;
            JsonObject seedVendor = null;
            for (JsonObject each : Store.seedList("vendors")) {
                if (each.get("id").equals(commodity.get("vendorId"))) seedVendor = each;
            }
            JsonObject vendor = new JsonObject();
            vendor.add("id", seedVendor.get("id"));
            vendor.add("vendor_id", seedVendor.get("id"));
            vendor.add("name", seedVendor.get("name"));
            vendor.add("vendor_story", seedVendor.get("story"));
            vendor.addProperty("coverUrl", req.base + "files/" + seedVendor.get("image").getAsString());
            vendor.addProperty("image_url", req.base + "files/" + seedVendor.get("image").getAsString());
            JsonObject seed = seedWine(req.arg(3));
            JsonObject wine = new JsonObject();
            wine.add("wine_id", commodity.get("wineSha"));
            wine.add("vendor_id", seedVendor.get("id"));
            wine.add("vendor_name", seedVendor.get("name"));
            wine.add("vintage", commodity.get("vintage"));
            wine.add("volume", commodity.get("volume"));
            wine.add("currency", commodity.get("currency"));
            wine.add("unit_price", commodity.get("price"));
            wine.add("display_name", seed.get("name"));
            wine.addProperty("display_image_url", req.base + "files/" + seed.get("label").getAsString());
            JsonArray wines = new JsonArray();
            wines.add(wine);
            JsonObject item = new JsonObject();
            item.add("id", commodity.get("id"));
            item.add("price", commodity.get("price"));
            item.add("currency", commodity.get("currency"));
            item.addProperty("imageUrl", req.base + "files/" + seed.get("label").getAsString());
            item.addProperty("url", req.base + "markets/commodities/" + commodity.get("id").getAsString());
            item.add("vendor", vendor);
            item.add("wines", wines);
            items.add(item);
        }
        return Store.list("items", items);
    }

    /** POST get_vintage_info (wine_id, vintage, vendor_id): that vintage of a catalogue wine. */
    static Object vintageInfo(Req req) {
        JsonObject vintage = seedVintage(req.form("wine_id"), req.form("vintage"));
        if (vintage == null) throw new BackendServer.Failure(404, "k_system_alert_invalid_wine_id");
        return vintage;
    }

    /** POST apis/autocomplete/global-wine (keywords, size): catalogue wines whose name, winery, grape or region hold every word. */
    static Object autocomplete(Req req) {
        String[] words = req.form("keywords").toLowerCase(Locale.ROOT).trim().split("\\s+");
        int size = req.form("size").isEmpty() ? 20 : Integer.parseInt(req.form("size"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject wine : Store.seedList("wines")) {
            String text = (wine.get("name").getAsString() + " " + wine.getAsJsonObject("winery").get("name").getAsString()
                    + " " + wine.get("grape").getAsString() + " " + wine.getAsJsonObject("region").get("regions")).toLowerCase(Locale.ROOT);
            boolean all = !words[0].isEmpty();
            for (String word : words) all &= text.contains(word);
            if (all && items.size() < size) items.add(item(wine, req.base));
        }
        return Store.list("items", items);
    }

    /** POST apis/search/sha/global-wine {"wine_shas":[…]}: those catalogue wines, in that order. */
    static Object byShas(Req req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement sha : req.json.getAsJsonObject().getAsJsonArray("wine_shas")) {
            JsonObject wine = seedWine(sha.getAsString());
            if (wine != null) items.add(item(wine, req.base));
        }
        return Store.list("items", items);
    }

    /** One search result: the wine's sha as id, its name, winery, label image and vintages. */
    private static JsonObject item(JsonObject wine, String base) {
        JsonObject item = new JsonObject();
        item.add("id", wine.get("wineSha"));
        item.add("name", wine.get("name"));
        item.add("wineryName", wine.getAsJsonObject("winery").get("name"));
        item.add("winery", wine.getAsJsonObject("winery").get("name"));
        item.add("country", wine.get("countryCode"));
        item.add("region", wine.getAsJsonObject("region").get("smallestRegionName"));
        item.add("wineType", wine.get("color"));
        item.addProperty("imageUrl", base + "files/" + wine.get("label").getAsString());
        JsonArray vintages = new JsonArray();
        for (JsonElement vintage : wine.getAsJsonArray("globalVintageWines")) vintages.add(vintage.getAsJsonObject().get("vintage"));
        item.add("vintages", vintages);
        return item;
    }

    /**
     * POST apis/recognition. A label photo (multipart file) is matched against the catalogue's label
     * images and the labels learned before: a known label finds its wine, any other photo none.
     * A learning record (JSON wineSha, vintage, imageUrl) teaches the server one of its uploads.
     */
    static Object recognition(Req req) {
        Store.caller(req);
        if (req.json != null) {
            JsonObject record = req.json.getAsJsonObject();
            String url = record.get("imageUrl").getAsString();
            String name = url.substring(url.lastIndexOf('/') + 1);
            if (Store.FILES.containsKey(name) && seedWine(record.get("wineSha").getAsString()) != null) {
                JsonObject label = new JsonObject();
                label.add("wineSha", record.get("wineSha"));
                label.add("vintage", record.get("vintage"));
                label.addProperty("file", name);
                Store.LABELS.add(label);
            }
            return record;
        }
        if (req.file == null) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        double[] photo = signature(req.file);
        String name = Store.nextId() + ".jpg";
        Store.FILES.put(name, req.file);
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject wine : Store.seedList("wines")) {
            JsonObject label = new JsonObject();
            label.add("wineSha", wine.get("wineSha"));
            label.addProperty("vintage", "");
            label.add("file", wine.get("label"));
            labels.add(label);
        }
        labels.addAll(Store.LABELS);
        JsonObject best = null;
        double bestDistance = MATCH_DISTANCE;
        for (JsonObject label : labels) {
            double distance = distance(photo, signature(file(label.get("file").getAsString())));
            if (distance < bestDistance) {
                best = label;
                bestDistance = distance;
            }
        }
        JsonObject answer = new JsonObject();
        JsonArray shas = new JsonArray();
        JsonArray scores = new JsonArray();
        if (best != null) {
            shas.add(best.get("wineSha"));
            scores.add(String.format(Locale.US, "%.2f", 1 - bestDistance));
        }
        answer.addProperty("wineScanCount", shas.size());
        answer.add("globalWineShas", shas);
        answer.add("scores", scores);
        answer.addProperty("version", "1");
        answer.addProperty("imageUrl", req.base + "files/" + name);
        answer.addProperty("vintage", best == null ? "" : best.get("vintage").getAsString());
        return answer;
    }

    /** Mean colour difference (0..1) at which a photo still counts as showing a label. */
    private static final double MATCH_DISTANCE = 0.08;

    /** The image's mean colours on a 4×4 grid, each 0..1. */
    private static double[] signature(byte[] bytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        double[] signature = new double[48];
        int width = image.getWidth(), height = image.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int cell = (y * 4 / height * 4 + x * 4 / width) * 3;
                signature[cell] += (rgb >> 16 & 0xff);
                signature[cell + 1] += (rgb >> 8 & 0xff);
                signature[cell + 2] += (rgb & 0xff);
            }
        }
        for (int cell = 0; cell < 16; cell++) {
            int cellWidth = (cell % 4 + 1) * width / 4 - (cell % 4) * width / 4;
            int cellHeight = (cell / 4 + 1) * height / 4 - (cell / 4) * height / 4;
            for (int channel = 0; channel < 3; channel++) {
                signature[cell * 3 + channel] /= Math.max(1, cellWidth * cellHeight) * 255.0;
            }
        }
        return signature;
    }

    private static double distance(double[] a, double[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) sum += Math.abs(a[i] - b[i]);
        return sum / a.length;
    }

    private static byte[] file(String name) {
        byte[] bytes = Store.FILES.get(name);
        if (bytes != null) return bytes;
        try (InputStream in = Catalogue.class.getResourceAsStream("labels/" + name)) {
            if (in == null) throw new BackendServer.Failure(404, "k_system_error_tryagain");
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET files/{name}: an uploaded file, or a seed label image. */
    static Object file(Req req) {
        return new Raw(req.arg(1).endsWith(".png") ? "image/png" : "image/jpeg", file(req.arg(1)));
    }

    private Catalogue() {
    }
}
