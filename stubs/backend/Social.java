/*
 * Backend stand-in (see BackendServer): follows and follow requests, tasting posts with their
 * images, comments and likes, the feeds (limit/cursor pages), followed vintages, notifications
 * these raise, and uploaded files.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.api.HttpConstants;
import app.post.TastingPostData;
import app.post.TastingPostImages;
import backend.BackendServer.Req;
import backend.Store.Account;
import backend.Store.Post;

final class Social {

    /**
     * A member as the viewer sees it: follow counts, plan status, and the viewer's following status
     * ("" none, "0" asked, "1" following).
     */
    static JsonObject view(Account member, Account viewer) {
        JsonObject json = member.member.deepCopy();
        int following = 0;
        for (Account other : Store.ACCOUNTS.values()) {
            if (follows(member, other)) following++;
        }
        int followers = 0;
        for (String status : member.followers.values()) {
            if (status.equals(HttpConstants.STATUS_ON)) followers++;
        }
        // a plan runs until memberPlanEndsAt
        if (json.has("memberPlanEndsAt") && json.get("memberPlanEndsAt").getAsString().compareTo(Store.now()) < 0) {
            json.addProperty("memberPlanStatus", false);
        }
        json.addProperty("followingCount", String.valueOf(following));
        json.addProperty("followerCount", String.valueOf(followers));
        if (viewer != null && viewer != member) {
            String status = member.followers.get(viewer.id());
            json.addProperty("followingStatus", status == null ? "" : status);
        }
        return json;
    }

    private static JsonObject members(List<Account> members, Account viewer) {
        List<JsonObject> views = new ArrayList<>();
        for (Account member : members) views.add(view(member, viewer));
        return Store.list("members", views);
    }

    /** GET apis/users/members/{id}/followers?status=0|1: those who asked (0) or follow (1). */
    static Object followers(Req req) {
        Account member = Store.named(req, req.arg(3));
        String status = req.query.getOrDefault("status", HttpConstants.STATUS_ON);
        List<Account> followers = new ArrayList<>();
        for (Account other : Store.ACCOUNTS.values()) {
            if (status.equals(member.followers.get(other.id()))) followers.add(other);
        }
        return members(followers, Store.caller(req));
    }

    /** GET apis/users/members/{id}/followings. */
    static Object followings(Req req) {
        Account member = Store.named(req, req.arg(3));
        List<Account> followings = new ArrayList<>();
        for (Account other : Store.ACCOUNTS.values()) {
            if (HttpConstants.STATUS_ON.equals(other.followers.get(member.id()))) followings.add(other);
        }
        return members(followings, Store.caller(req));
    }

    /** POST apis/users/members/{mid}/followings/{otherId}: follows a public member at once, asks a private one. */
    static Object follow(Req req) {
        Account me = Store.caller(req);
        Account other = Store.named(req, req.arg(5));
        if (other == me) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        boolean open = HttpConstants.SOCIAL_STATUS_PUBLIC.equals(other.member.get("socialStatus").getAsString());
        String status = open ? HttpConstants.STATUS_ON : HttpConstants.SOCIAL_STATUS_PRIVATE;
        other.followers.put(me.id(), status);
        notify(other, me, "Friend", open ? "FollowerList" : "FollowerRequest", me.uid,
                me.member.get("name").getAsString() + (open ? " started following you" : " asked to follow you"));
        JsonObject answer = new JsonObject();
        answer.addProperty("followingStatus", status);
        return answer;
    }

    /** DELETE apis/users/members/{mid}/followings/{otherId}. */
    static Object unfollow(Req req) {
        Account me = Store.caller(req);
        Store.named(req, req.arg(5)).followers.remove(me.id());
        return view(me, null);
    }

    /** PATCH apis/users/members/{mid}/followers/{otherId}: accepts a follow request. */
    static Object accept(Req req) {
        Account me = Store.caller(req);
        Account other = Store.named(req, req.arg(5));
        if (!me.followers.containsKey(other.id())) throw new BackendServer.Failure(404, "k_system_error_tryagain");
        me.followers.put(other.id(), HttpConstants.STATUS_ON);
        notify(other, me, "Friend", "Member", me.uid, me.member.get("name").getAsString() + " accepted your request");
        return view(other, me);
    }

    /** DELETE apis/users/members/{mid}/followers/{otherId}: declines a request or removes a follower. */
    static Object removeFollower(Req req) {
        Account me = Store.caller(req);
        me.followers.remove(Store.named(req, req.arg(5)).id());
        return view(me, null);
    }

    private static boolean follows(Account viewer, Account member) {
        return viewer != null && HttpConstants.STATUS_ON.equals(member.followers.get(viewer.id()));
    }

    /** Whether the viewer may see the post: the author's own, or a public one of a followed or public account. */
    static boolean visible(Post post, Account viewer) {
        return post.author == viewer || (HttpConstants.WINE_POST_PERMISSION_PUBLIC.equals(post.json.get("status").getAsString())
                && (follows(viewer, post.author) || isPublic(post.author)));
    }

    /** A post as the viewer sees it: author, like and comment totals, whether the viewer liked it. */
    static JsonObject view(Post post, Account viewer) {
        JsonObject json = post.json.deepCopy();
        json.add("member", view(post.author, viewer));
        json.addProperty("isLiked", viewer != null && post.likers.contains(viewer.id()));
        json.addProperty("tastingPostLikeTotal", post.likers.size());
        json.addProperty("tastingPostCommentTotal", post.comments.size());
        json.add("tastingPostComment", comments(post, viewer).get("comments"));
        return json;
    }

    static Post post(Req req, String id) {
        for (Account account : Store.ACCOUNTS.values()) {
            for (Post post : account.posts) {
                if (String.valueOf(post.id()).equals(id) && post.json.get("deletedAt").isJsonNull()) return post;
            }
        }
        throw new BackendServer.Failure(404, "k_system_error_tryagain");
    }

    /** POST apis/cellar-mgts/members/{mid}/posts: a tasting post of one of the member's activities. */
    static Object createPost(Req req) {
        Account me = Store.caller(req);
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.nextId());
        json.addProperty("createdAt", Store.now());
        json.add("deletedAt", null);
        Post post = new Post(me, json);
        write(req, me, post);
        me.posts.add(post);
        return view(post, me);
    }

    /** PATCH apis/cellar-mgts/members/{mid}/posts/{postId}: rewrites the member's own post. */
    static Object updatePost(Req req) {
        Account me = Store.caller(req);
        Post post = post(req, req.arg(5));
        if (post.author != me) throw new BackendServer.Failure(403, "k_system_error_tryagain");
        write(req, me, post);
        return view(post, me);
    }

    /** The post's fields from the app's TastingPostData. */
    private static void write(Req req, Account me, Post post) {
        TastingPostData data = new Gson().fromJson(req.json, TastingPostData.class);
        String activityId = data.activityId != null ? data.activityId : data.memberActivityId;
        JsonObject json = post.json;
        if (activityId != null) {
            JsonObject activity = Store.byId(me.activities, "id", activityId);
            activity.addProperty("tastingPostId", String.valueOf(post.id()));
            json.addProperty("activityId", activity.get("id").getAsInt());
            json.addProperty("memberWineId", activity.get("memberWineId").getAsInt());
            json.add("memberWine", Store.byId(me.wines, "memberWineId", activity.get("memberWineId").getAsString()));
            JsonObject commodity = new JsonObject();
            commodity.addProperty("count", 0);
            commodity.addProperty("marketplaceUrl", "");
            json.add("globalWineCommodity", commodity);
        }
        json.addProperty("note", data.notes);
        json.addProperty("locationAddress", data.location);
        json.addProperty("isRecommend", data.isRecommend);
        json.addProperty("status", String.valueOf(Math.max(data.permission, data.privacy)));
        JsonObject detail = new JsonObject();
        Gson gson = new Gson();
        if (data.rating != null) detail.add("rating", gson.toJsonTree(data.rating));
        if (data.note != null) {
            JsonObject tasting = gson.toJsonTree(data.note).getAsJsonObject();
            tasting.add("length_and_finish", tasting.remove("lengthAndFinish"));
            detail.add("tasting", tasting);
        }
        detail.add("aroma", Cellars.aromaGroups(gson.toJsonTree(data.aromaIds).getAsJsonArray()));
        json.add("detail", detail);
        JsonArray images = new JsonArray();
        for (TastingPostImages group : data.images) {
            JsonObject image = new JsonObject();
            image.addProperty("id", Store.nextId());
            image.addProperty("type", group.side);
            image.add("url", gson.toJsonTree(group.urls));
            image.addProperty("tastingPostId", post.id());
            image.addProperty("createdAt", Store.now());
            images.add(image);
        }
        json.add("images", images);
        json.addProperty("updatedAt", Store.now());
    }

    /** GET apis/cellar-mgts/members/{mid}/posts/{postId}?version=3. */
    static Object getPost(Req req) {
        Account me = Store.caller(req);
        Post post = post(req, req.arg(5));
        if (!visible(post, me)) throw new BackendServer.Failure(403, "k_system_error_tryagain");
        return view(post, me);
    }

    /** DELETE apis/cellar-mgts/members/{mid}/posts/{postId}: the author's post is marked deleted, and answered so. */
    static Object deletePost(Req req) {
        Account me = Store.caller(req);
        Post post = post(req, req.arg(5));
        if (post.author != me) throw new BackendServer.Failure(403, "k_system_error_tryagain");
        post.json.addProperty("deletedAt", Store.now());
        return view(post, me);
    }

    /** GET apis/cellar-mgts/members/{mid}/posts?version=3: the member's tasting posts, newest first. */
    static Object myPosts(Req req) {
        Account me = Store.caller(req);
        List<JsonObject> posts = new ArrayList<>();
        for (Post post : me.posts) {
            if (post.json.get("deletedAt").isJsonNull()) posts.add(0, view(post, me));
        }
        return Store.list("memberWinePosts", posts);
    }

    /** GET …/posts/{postId}/comments. */
    static Object getComments(Req req) {
        return comments(post(req, req.arg(5)), Store.caller(req));
    }

    private static JsonObject comments(Post post, Account viewer) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject stored : post.comments) {
            JsonObject comment = stored.deepCopy();
            Account writer = Store.find(comment.remove("memberId").getAsString());
            comment.add("member", view(writer, viewer));
            comment.addProperty("isEditable", writer == viewer);
            comment.addProperty("isDeletable", writer == viewer || post.author == viewer);
            comments.add(comment);
        }
        return Store.list("comments", comments);
    }

    /** POST …/posts/{postId}/comments (content). */
    static Object addComment(Req req) {
        Account me = Store.caller(req);
        Post post = post(req, req.arg(5));
        if (!visible(post, me) || req.form("content").trim().isEmpty()) {
            throw new BackendServer.Failure(400, "k_system_error_tryagain");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", Store.nextId());
        comment.addProperty("content", req.form("content"));
        comment.addProperty("createdAt", Store.now());
        comment.addProperty("memberId", me.id());
        post.comments.add(comment);
        if (post.author != me) {
            notify(post.author, me, "Comment", "Post", String.valueOf(post.id()),
                    me.member.get("name").getAsString() + " commented on your post");
        }
        return comments(post, me);
    }

    /** DELETE …/posts/{postId}/comments/{commentId}: by its writer or the post's author. */
    static Object deleteComment(Req req) {
        Account me = Store.caller(req);
        Post post = post(req, req.arg(5));
        JsonObject comment = Store.byId(post.comments, "id", req.arg(7));
        if (comment.get("memberId").getAsInt() != me.id() && post.author != me) {
            throw new BackendServer.Failure(403, "k_system_error_tryagain");
        }
        post.comments.remove(comment);
        return comments(post, me);
    }

    /** GET …/posts/{postId}/likes: who liked it. */
    static Object likes(Req req) {
        Post post = post(req, req.arg(5));
        List<Account> likers = new ArrayList<>();
        for (Integer id : post.likers) likers.add(Store.find(String.valueOf(id)));
        return members(likers, Store.caller(req));
    }

    /** POST …/posts/{postId}/likes. */
    static Object like(Req req) {
        Account me = Store.caller(req);
        Post post = post(req, req.arg(5));
        if (!visible(post, me)) throw new BackendServer.Failure(403, "k_system_error_tryagain");
        if (!post.likers.contains(me.id())) {
            post.likers.add(me.id());
            if (post.author != me) {
                notify(post.author, me, "Like", "Post", String.valueOf(post.id()),
                        me.member.get("name").getAsString() + " liked your post");
            }
        }
        return view(post, me);
    }

    /** DELETE …/posts/{postId}/likes. */
    static Object unlike(Req req) {
        Account me = Store.caller(req);
        Post post = post(req, req.arg(5));
        post.likers.remove(Integer.valueOf(me.id()));
        return view(post, me);
    }

    private static void notify(Account to, Account from, String type, String extraType, String extraId, String message) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", Store.nextId());
        notification.addProperty("createdAt", Store.now());
        notification.addProperty("type", type);
        notification.addProperty("message", message);
        notification.addProperty("isRead", false);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", extraType);
        extra.addProperty("id", extraId);
        extra.addProperty("memberSha", from.uid);
        notification.add("extra", extra);
        JsonObject sender = new JsonObject();
        sender.addProperty("sha", from.uid);
        sender.addProperty("name", from.member.get("name").getAsString());
        sender.addProperty("imageUrl", from.member.get("imageUrl").getAsString());
        notification.add("fromMember", sender);
        to.notifications.add(0, notification);
    }

    /** The posts the viewer may see, as the viewer sees them, among those of the given authors (null: everyone's). */
    private static List<JsonObject> visiblePosts(Account viewer, List<Account> authors) {
        List<JsonObject> posts = new ArrayList<>();
        for (Account account : Store.ACCOUNTS.values()) {
            if (authors != null && !authors.contains(account)) continue;
            for (Post post : account.posts) {
                if (post.json.get("deletedAt").isJsonNull() && visible(post, viewer)) posts.add(view(post, viewer));
            }
        }
        return posts;
    }

    /**
     * Feed items: the visible posts of the given authors (null: everyone's), and the vintages those
     * authors followed where the viewer may see their account. publicOnly keeps what anyone may see.
     */
    private static List<JsonObject> feedItems(Req req, Account viewer, List<Account> authors, boolean publicOnly) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject post : visiblePosts(viewer, authors)) {
            if (publicOnly && !(HttpConstants.WINE_POST_PERMISSION_PUBLIC.equals(post.get("status").getAsString())
                    && isPublic(Store.find(post.getAsJsonObject("member").get("id").getAsString())))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", post.get("id"));
            item.addProperty("type", "tasting_post");
            item.add("post", post);
            items.add(item);
        }
        for (Account account : Store.ACCOUNTS.values()) {
            if (authors != null && !authors.contains(account)) continue;
            if (publicOnly ? !isPublic(account) : !(account == viewer || follows(viewer, account) || isPublic(account))) continue;
            for (JsonObject follow : account.vintages) {
                int vintageId = follow.get("vintageId").getAsInt();
                JsonObject wine = Catalogue.globalWineOfVintage(vintageId, req.base, viewer);
                JsonObject following = vintageStats(vintageId, viewer);
                following.remove("tastingPost");
                following.add("member", view(account, viewer));
                following.add("globalWine", wine);
                for (JsonElement vintage : wine.getAsJsonArray("globalVintageWines")) {
                    if (vintage.getAsJsonObject().get("id").getAsInt() == vintageId) following.add("globalVintageWine", vintage);
                }
                following.add("createdAt", follow.get("createdAt"));
                JsonObject item = new JsonObject();
                item.add("id", follow.get("id"));
                item.addProperty("type", "global_vintage_wine_following");
                item.add("following", following);
                items.add(item);
            }
        }
        return items;
    }

    private static boolean isPublic(Account account) {
        return HttpConstants.SOCIAL_STATUS_PUBLIC.equals(account.member.get("socialStatus").getAsString());
    }

    /** GET apis/feeds/discover?limit=&cursor=: what anyone may see (sent with or without a token). */
    static Object discover(Req req) {
        Account viewer = req.uid == null ? null : Store.ACCOUNTS.get(req.uid);
        return page(req, feedItems(req, viewer, null, true));
    }

    /** GET apis/feeds/recommendation: what the viewer may see of others. */
    static Object recommendation(Req req) {
        Account me = Store.caller(req);
        List<Account> others = new ArrayList<>(Store.ACCOUNTS.values());
        others.remove(me);
        return page(req, feedItems(req, me, others, false));
    }

    /** GET apis/feeds/following: the posts and followed vintages of the members the viewer follows. */
    static Object following(Req req) {
        Account me = Store.caller(req);
        List<Account> followed = new ArrayList<>();
        for (Account other : Store.ACCOUNTS.values()) {
            if (follows(me, other)) followed.add(other);
        }
        return page(req, feedItems(req, me, followed, false));
    }

    /** GET apis/users/members/{id}/feeds: what the viewer may see of one member. */
    static Object memberFeed(Req req) {
        List<Account> author = new ArrayList<>();
        author.add(Store.named(req, req.arg(3)));
        return page(req, feedItems(req, Store.caller(req), author, false));
    }

    /** One page of feed items: ids below the cursor (0 = from the newest), at most limit of them. */
    private static JsonObject page(Req req, List<JsonObject> items) {
        items.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        int limit = Integer.parseInt(req.query.getOrDefault("limit", "20"));
        int cursor = Integer.parseInt(req.query.getOrDefault("cursor", "0"));
        JsonArray page = new JsonArray();
        boolean hasMore = false;
        for (JsonObject item : items) {
            if (cursor != 0 && item.get("id").getAsInt() >= cursor) continue;
            if (page.size() == limit) {
                hasMore = true;
                break;
            }
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("hasMore", hasMore);
        answer.add("items", page);
        return answer;
    }

    /** GET apis/global-vintage-wines/{gvwId}/tasting-posts/recommendation: visible posts of that vintage. */
    static Object vintagePosts(Req req) {
        Account me = Store.caller(req);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : visiblePosts(me, null)) {
            if (post.has("memberWine") && req.arg(2).equals(vintageId(post.getAsJsonObject("memberWine")))) posts.add(post);
        }
        return Store.list("memberWinePosts", posts);
    }

    /** The seed vintage id of a member's wine lot, or "". */
    private static String vintageId(JsonObject lot) {
        if (!lot.has("globalWineSha")) return "";
        JsonObject vintage = Catalogue.seedVintage(lot.get("globalWineSha").getAsString(), lot.get("vintage").getAsString());
        return vintage == null ? "" : vintage.get("id").getAsString();
    }

    /** POST / DELETE apis/cellar-mgts/members/{mid}/global-vintage-wines/{gvwId}/followings. */
    static Object followVintage(Req req) {
        Account me = Store.caller(req);
        int id = Integer.parseInt(req.arg(5));
        if (Catalogue.vintage(id) == null) throw new BackendServer.Failure(404, "k_system_alert_invalid_wine_id");
        JsonObject follow = me.vintageFollow(id);
        if (req.method.equals("DELETE")) {
            me.vintages.remove(follow);
        } else if (follow == null) {
            follow = new JsonObject();
            follow.addProperty("id", Store.nextId());
            follow.addProperty("vintageId", id);
            follow.addProperty("createdAt", Store.now());
            me.vintages.add(follow);
        }
        return vintageStats(id, me);
    }

    /** GET apis/global-vintage-wines/{gvwId}/members/followings: who follows that vintage. */
    static Object vintageFollowers(Req req) {
        return members(vintageFollowers(Integer.parseInt(req.arg(2))), Store.caller(req));
    }

    private static List<Account> vintageFollowers(int vintageId) {
        List<Account> followers = new ArrayList<>();
        for (Account account : Store.ACCOUNTS.values()) {
            if (account.vintageFollow(vintageId) != null) followers.add(account);
        }
        return followers;
    }

    /**
     * A vintage's social side for the viewer: followStats (its followers), recommendStats (authors
     * of the recommending posts of it), tastingPost (the posts of it the viewer may see), isFollowing.
     */
    static JsonObject vintageStats(int vintageId, Account viewer) {
        List<Account> recommenders = new ArrayList<>();
        JsonArray posts = new JsonArray();
        for (JsonObject post : visiblePosts(viewer, null)) {
            if (!post.has("memberWine") || !String.valueOf(vintageId).equals(vintageId(post.getAsJsonObject("memberWine")))) continue;
            posts.add(post);
            Account author = Store.find(post.getAsJsonObject("member").get("id").getAsString());
            if (post.get("isRecommend").getAsBoolean() && !recommenders.contains(author)) recommenders.add(author);
        }
        JsonObject stats = new JsonObject();
        stats.add("followStats", stats(vintageFollowers(vintageId), viewer));
        stats.add("recommendStats", stats(recommenders, viewer));
        stats.add("tastingPost", posts);
        stats.addProperty("isFollowing", viewer != null && viewer.vintageFollow(vintageId) != null);
        return stats;
    }

    private static JsonObject stats(List<Account> members, Account viewer) {
        JsonObject stats = members(members, viewer);
        stats.add("member", stats.remove("members"));
        stats.addProperty("total", members.size());
        stats.addProperty("memberTotal", members.size());
        return stats;
    }

    /** POST apis/images (multipart file): keeps the file and answers its URL. */
    static Object upload(Req req) {
        Store.caller(req);
        if (req.file == null || req.file.length == 0) throw new BackendServer.Failure(400, "k_system_error_tryagain");
        String name = Store.nextId() + ".jpg";
        Store.FILES.put(name, req.file);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", req.base + "files/" + name);
        return answer;
    }

    /** POST apis/markets/members/{uid}/id-cards (multipart file): the member's ID card image. */
    static Object idCard(Req req) {
        Account me = Store.caller(req);
        JsonObject uploaded = (JsonObject) upload(req);
        me.member.add("idCardUrl", uploaded.get("url"));
        return uploaded;
    }

    private Social() {
    }
}
