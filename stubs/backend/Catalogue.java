/*
 * Backend stand-in (see BackendServer): the global wine catalogue and the reference data of
 * seed.json (countries, food pairings, aromas, campaigns), trending keywords, and the files it
 * serves (label images, uploads).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.Store.Account;

final class Catalogue {

    /** GET apis/global-wines/{wineSha}. */
    static Object globalWine(Req req) {
        JsonObject wine = seedWine(req.arg(2));
        if (wine != null) return globalWine(wine, req.base);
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

    /** A seed wine as the app's GlobalWine: with its vintages, label images and winery name. */
    static JsonObject globalWine(JsonObject seed, String base) {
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
                String text = keyword.get("keyword").getAsString().toLowerCase(java.util.Locale.ROOT);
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

    /** GET files/{name}: an uploaded file, or a seed label image. */
    static Object file(Req req) {
        byte[] bytes = Store.FILES.get(req.arg(1));
        if (bytes == null) {
            try (InputStream in = Catalogue.class.getResourceAsStream("labels/" + req.arg(1))) {
                if (in == null) throw new BackendServer.Failure(404, "k_system_error_tryagain");
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Raw(req.arg(1).endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private Catalogue() {
    }
}
