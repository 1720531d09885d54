package app.mapper;

import android.database.Cursor;

import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import app.activity.MemberActivity;

import java.util.ArrayList;
import java.util.Arrays;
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
            // Both mappers look columns up by name. For names they share, such as cellarId,
            // vintage and createdAt, the activity reads the first column (MemberActivity's) and the
            // wine the last; the history query appends the activity's quantity as the last one.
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
     * Reads only the current row and never moves the cursor. Each name is looked up from the first
     * column, where the activity's own columns stand. An absent column gives -1, so the query must
     * select every name listed.
     */
    public MemberActivity readRow() {
        MemberActivity activity = new MemberActivity();
        List<String> columns = Arrays.asList(cursor.getColumnNames());

        activity.setId(cursor.getInt(columns.indexOf("id")));
        activity.setAction(cursor.getString(columns.indexOf("action")));
        activity.setCellarId(cursor.getString(columns.indexOf("cellarId")));
        activity.setDestinationCellarId(cursor.getString(columns.indexOf("destinationCellarId")));
        activity.setShippingListTitle(cursor.getString(columns.indexOf("shippingListTitle")));
        activity.setVendorName(cursor.getString(columns.indexOf("vendorName")));
        activity.setMemberWineId(cursor.getInt(columns.indexOf("memberWineId")));
        activity.setCwWineId(cursor.getInt(columns.indexOf("cwWineId")));
        activity.setGlobalVintageWineId(cursor.getString(columns.indexOf("globalVintageWineId")));
        activity.setGlobalWineId(cursor.getString(columns.indexOf("globalWineId")));
        activity.setGlobalWineSha(cursor.getString(columns.indexOf("globalWineSha")));
        activity.setVintage(cursor.getString(columns.indexOf("vintage")));
        activity.setVolume(cursor.getInt(columns.indexOf("volume")));
        activity.setUnitCostUsd(cursor.getDouble(columns.indexOf("unitCostUsd")));
        activity.setCurrencyRaw(cursor.getString(columns.indexOf("currencyRaw")));
        activity.setUnitCostRaw(cursor.getDouble(columns.indexOf("unitCostRaw")));
        activity.setQuantity(cursor.getInt(columns.indexOf("quantity")));
        activity.setShippingCode(cursor.getString(columns.indexOf("shippingCode")));
        activity.setVendorId(cursor.getString(columns.indexOf("vendorId")));
        activity.setNote(cursor.getString(columns.indexOf("note")));
        activity.setTastingPostId(cursor.getString(columns.indexOf("tastingPostId")));
        activity.setActionDate(cursor.getString(columns.indexOf("actionDate")));
        activity.setCreatedAt(cursor.getString(columns.indexOf("createdAt")));
        activity.setHiddenAt(cursor.getString(columns.indexOf("hiddenAt")));

        return activity;
    }
}
