/*
 * Turns JSON strings into the app's model objects, with one static method per target type. Each
 * method asks the shared GsonBuilder for a fresh Gson and calls fromJson, passing a class, or a
 * TypeToken when the result is a generic List. Several methods parse a wrapper object and return
 * only its inner list, and return null when the wrapper itself parses to null. Only
 * parseTopKeywords and parseMemberWinePostList catch exceptions; in the other methods, malformed
 * JSON reaches the caller as a Gson exception.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.text.TextUtils;

import app.activity.ActivitiesContainer;
import app.activity.Cellar;
import app.activity.CellarsContainer;
import app.activity.MemberActivity;
import app.activity.MemberPromotion;
import app.activity.MemberWinesContainer;
import app.activity.ProfileHelper;
import app.activity.ShippingList;
import app.activity.ShippingListsContainer;
import app.activity.WineRecord;
import activity.WineRecordsContainer;

import com.miraro.cellwine.data.kotlinData.MemberTastingPostComment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.GsonBuilder;

import ad.AdInfo;
import ad.AdInfoList;
import notification.NotificationData;
import notification.NotificationExtra;
import notification.NotificationSender;
import post.CommentListResponse;
import app.data.MemberList;
import post.MemberWinePostsContainer;
import post.PostData;
import response.ResponseData;
import result.ResultData;

public class WineJsonParser {

    private static GsonBuilder parser = new GsonBuilder();

    /**
     * The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
     * MemberWinePostAroma objects rather than generic maps; the other List methods rely on the
     * same pattern.
     */
    public static List<MemberWinePostAroma> parseAromaList(String jsonData) {
        return parser.create().fromJson(jsonData, new TypeToken<List<MemberWinePostAroma>>(){}.getType());
    }

    public static List<MemberTastingPostComment> parseTastingCommentList(String jsonData) {
        return parser.create().fromJson(jsonData, new TypeToken<List<MemberTastingPostComment>>(){}.getType());
    }

    public static GlobalWineCommodity parseGlobalWineCommodity(String jsonData) {
        return parser.create().fromJson(jsonData, GlobalWineCommodity.class);
    }

    public static MemberWinePostDetail parseMemberWinePostDetail(String jsonData) {
        return parser.create().fromJson(jsonData, MemberWinePostDetail.class);
    }

    public static List<MemberWinePostImage> parseImageList(String jsonData) {
        return parser.create().fromJson(jsonData, new TypeToken<List<MemberWinePostImage>>(){}.getType());

    }

    public static WineRating parseWineRating(String jsonData) {
        return parser.create().fromJson(jsonData, WineRating.class);
    }


    public static WineTastingNote parseWineTastingNote(String jsonData) {
        return parser.create().fromJson(jsonData, WineTastingNote.class);
    }

    /**
     * Any exception, including one from malformed JSON, becomes null, so callers get the same
     * result for bad input as for an empty payload.
     */
    public static ResultData parseTopKeywords(String jsonData) {
        try {
            return parser.create().fromJson(jsonData, ResultData.class);
        } catch (Exception e){

            return null;
        }
    }

    public static List<GlobalVintageWine> parseVintageWineList(String jsonData) {
        return parser.create().fromJson(jsonData, new TypeToken<List<GlobalVintageWine>>(){}.getType());

    }

    public static GlobalWine parseGlobalWine(String jsonData) {
        return parser.create().fromJson(jsonData, GlobalWine.class);
    }

    public static List<GlobalWine.WineImageset> parseWineImagesetList(String jsonData) {
        return parser.create().fromJson(jsonData, new TypeToken<List<GlobalWine.WineImageset>>(){}.getType());
    }

    public static GlobalWine.Region parseRegion(String jsonData) {
        return parser.create().fromJson(jsonData, GlobalWine.Region.class);

    }

    public static GlobalWine.Winery parseWinery(String jsonData) {
        return parser.create().fromJson(jsonData, GlobalWine.Winery.class);
    }

    public static Member parseMember(String jsonData) {
        return parser.create().fromJson(jsonData, Member.class);
    }

    /**
     * Unwraps the container's activity list; null or empty input gives null rather than an empty
     * list.
     */
    public static ArrayList<MemberActivity> parseWineItemList(String jsonFeeds) {
        ActivitiesContainer activitiesContainer = parser.create().fromJson(jsonFeeds, ActivitiesContainer.class);
        return (activitiesContainer == null)
                ? null
                : activitiesContainer.getMemberActivities();
    }

    /**
     * Returns null when the payload parses to nothing, otherwise a possibly empty filtered list.
     * Any cellar that is not deleted must have a non-null type, because equalsIgnoreCase is
     * called on it. The type check ignores case, so "HOME" and "Regular" both qualify.
     */
    public static ArrayList<Cellar> parseHomeRegularList(String jsonData) {
        CellarsContainer cellarsContainer = parser.create().fromJson(jsonData, CellarsContainer.class);
        if (cellarsContainer == null) {
            return null;
        }
        // The capacity is the unfiltered count, an upper bound on the result; the container's
        // cellar list is read without a null check, so it must be present.
        ArrayList<Cellar> output = new ArrayList<>(cellarsContainer.getMemberCellars().size());
        // keeps only "home" or "regular" cellars that are not deleted
        for (Cellar cellar : cellarsContainer.getMemberCellars())
            if (TextUtils.isEmpty(cellar.getDeletedAt()) &&
                    (cellar.getType().equalsIgnoreCase("home") || cellar.getType().equalsIgnoreCase("regular")))
                output.add(cellar);
        return output;
    }

    /**
     * The parsed ProfileHelper is dereferenced directly, so the payload must parse to an object;
     * parseAdInfoList below has the same precondition.
     */
    public static List<MemberPromotion> parseMemberPromotionList(String jsonData) {
        final ProfileHelper profileHelper = parser.create().fromJson(jsonData, ProfileHelper.class);
        return profileHelper.getPromotions();
    }
    
    public static ArrayList<WineRecord> parseWineRecordList(String jsonData) {
        final WineRecordsContainer wineRecordsContainer = parser.create().fromJson(jsonData, WineRecordsContainer.class);
        return (wineRecordsContainer == null) 
                ? null
                : wineRecordsContainer.getWineRecords();
    }
    
    public static ArrayList<ShippingList> parseShippingLists(String jsonData) {
        final ShippingListsContainer shippingListsContainer = parser.create().fromJson(jsonData, ShippingListsContainer.class);
        return (shippingListsContainer == null)
                ? null
                : shippingListsContainer.getMemberShippingLists();
    }
    
    /**
     * Returns the whole ProfileHelper, whereas parseMemberPromotionList returns only its
     * promotions.
     */
    public static ProfileHelper parseProfileHelper(String jsonData) {
        return parser.create().fromJson(jsonData, ProfileHelper.class);
    }

    public static MemberWine parseMemberWine(String jsonData) {
        return parser.create().fromJson(jsonData, MemberWine.class);
    }

    public static CommentListResponse parseCommentListResponse(String jsonData) {
        return parser.create().fromJson(jsonData, CommentListResponse.class);
    }

    public static ArrayList<MemberWine> parseMemberWineList(String jsonData) {
        final MemberWinesContainer memberWinesContainer = parser.create().fromJson(jsonData, MemberWinesContainer.class);
        return memberWinesContainer == null
                ? null
                : memberWinesContainer.getMemberWines();
    }

    public static NotificationExtra parseNotificationExtra(String data) {
        return parser.create().fromJson(data, NotificationExtra.class);
    }

    public static NotificationSender parseNotificationSender(String data) {
        return parser.create().fromJson(data, NotificationSender.class);
    }

    public static NotificationData parseNotificationData(String data) {
        return parser.create().fromJson(data, NotificationData.class);
    }

    public static List<AdInfo> parseAdInfoList(String data) {
        return parser.create().fromJson(data, AdInfoList.class).getAdInfos();
    }

    public static MemberActivity parseMemberActivity(String data) {
        MemberActivity memberActivitiesContainer = parser.create().fromJson(data, MemberActivity.class);
        return memberActivitiesContainer == null ? null : memberActivitiesContainer;
    }

    public static MemberList parseMemberList(String data) {
        return parser.create().fromJson(data, MemberList.class);

    }

    /**
     * Catching Exception also covers a container that parses to null, so both malformed JSON and
     * an empty payload yield null here.
     */
    public static ArrayList<MemberWinePost> parseMemberWinePostList(String data) {
        try {
            return parser.create().fromJson(data, MemberWinePostsContainer.class).getMemberWinePosts();
        }catch (Exception e) {
            return null;
        }
    }

    public static ResponseData parse(String jsonData) {
        return parser.create().fromJson(jsonData, ResponseData.class);
    }

    public static PostData parseFeedPage(String jsonData) {
        return parser.create().fromJson(jsonData, PostData.class);
    }

    public static MemberWinePost parseMemberWinePost(String jsonData) {
        return parser.create().fromJson(jsonData, MemberWinePost.class);
    }

}
