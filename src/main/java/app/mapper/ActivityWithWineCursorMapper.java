package app.mapper;

import android.database.Cursor;

import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import app.activity.MemberActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a joined cursor where each row holds one activity's columns and its wine's columns.
 */
public class ActivityWithWineCursorMapper {

    Cursor cursor;

    public ActivityWithWineCursorMapper(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Consumes the cursor: it starts at the first row and closes the cursor at the end, so it
     * cannot be reused. An empty cursor gives an empty list.
     */
    public List<ActivityWithWine> readAll() {
        List<ActivityWithWine> activities = new ArrayList<>();
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++){
            ActivityWithWine activityWithWine = new ActivityWithWine();

            MemberActivity activity = readRow();
            activity.getMemberWineId();

            // the same row also carries the joined wine columns
            MemberWineCursorMapper memberWineCursorMapper = new MemberWineCursorMapper(cursor);
            // Both mappers look columns up by name. Names they share, such as cellarId, vintage,
            // volume, quantity, unitCostUsd and createdAt, give the activity and the wine the same
            // column value.
            MemberWine memberWine = memberWineCursorMapper.readRow();

            activityWithWine.addWine(memberWine);

            activityWithWine.setActivity(activity);
            activities.add(activityWithWine);

            cursor.moveToNext();
        }
        cursor.close();

        return activities;
    }

    /**
     * Reads only the current row and never moves the cursor. getColumnIndex returns -1 for an
     * absent column, so the query must select every name listed.
     */
    public MemberActivity readRow() {
        MemberActivity activity = new MemberActivity();

        activity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        activity.setAction(cursor.getString(cursor.getColumnIndex("action")));
        activity.setCellarId(cursor.getString(cursor.getColumnIndex("cellarId")));
        activity.setDestinationCellarId(cursor.getString(cursor.getColumnIndex("destinationCellarId")));
        activity.setShippingListTitle(cursor.getString(cursor.getColumnIndex("shippingListTitle")));
        activity.setVendorName(cursor.getString(cursor.getColumnIndex("vendorName")));
        activity.setMemberWineId(cursor.getInt(cursor.getColumnIndex("memberWineId")));
        activity.setCwWineId(cursor.getInt(cursor.getColumnIndex("cwWineId")));
        activity.setGlobalVintageWineId(cursor.getString(cursor.getColumnIndex("globalVintageWineId")));
        activity.setGlobalWineId(cursor.getString(cursor.getColumnIndex("globalWineId")));
        activity.setGlobalWineSha(cursor.getString(cursor.getColumnIndex("globalWineSha")));
        activity.setVintage(cursor.getString(cursor.getColumnIndex("vintage")));
        activity.setVolume(cursor.getInt(cursor.getColumnIndex("volume")));
        activity.setUnitCostUsd(cursor.getDouble(cursor.getColumnIndex("unitCostUsd")));
        activity.setCurrencyRaw(cursor.getString(cursor.getColumnIndex("currencyRaw")));
        activity.setUnitCostRaw(cursor.getDouble(cursor.getColumnIndex("unitCostRaw")));
        activity.setQuantity(cursor.getInt(cursor.getColumnIndex("quantity")));
        activity.setShippingCode(cursor.getString(cursor.getColumnIndex("shippingCode")));
        activity.setVendorId(cursor.getString(cursor.getColumnIndex("vendorId")));
        activity.setNote(cursor.getString(cursor.getColumnIndex("note")));
        activity.setTastingPostId(cursor.getString(cursor.getColumnIndex("tastingPostId")));
        activity.setActionDate(cursor.getString(cursor.getColumnIndex("actionDate")));
        activity.setCreatedAt(cursor.getString(cursor.getColumnIndex("createdAt")));
        activity.setHiddenAt(cursor.getString(cursor.getColumnIndex("hiddenAt")));

        return activity;
    }
}
