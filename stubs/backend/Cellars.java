/*
 * Backend stand-in (see BackendServer): the member's cellars, wines and their activities,
 * shipping lists and tasting posts.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** GET apis/cellar-mgts/members/{mid}/posts?version=3: the member's tasting posts, newest first. */
    static Object posts(Req req) {
        Account account = Store.caller(req);
        List<JsonObject> posts = new ArrayList<>(account.posts);
        Collections.reverse(posts);
        return Store.list("memberWinePosts", posts);
    }

    private Cellars() {
    }
}
