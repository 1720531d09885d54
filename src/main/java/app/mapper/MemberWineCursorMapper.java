/*
 * Turns Cursor rows into MemberWine objects, finding each field by column name. readAll walks
 * every row from the first, calls readRow on each one and then closes the cursor, so the cursor
 * can't be read again after it returns. readRow reads only the current row and never moves the
 * cursor, which lets other mappers such as the activity mapper call it on a row they are already
 * positioned on.
 */
package app.mapper;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineTastingNote;

import converter.StringSetConverter;

public class MemberWineCursorMapper {

    Cursor cursor;

    public MemberWineCursorMapper(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * The array is sized by getCount before the loop. An empty cursor gives an empty array, and
     * the loop body never runs.
     */
    public MemberWine[] readAll() {
        MemberWine[] memberWines = new MemberWine[cursor.getCount()];
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++){
            memberWines[i] = readRow();
            cursor.moveToNext();
        }
        // Closing here means the caller gives up the cursor. Callers that only want readRow must
        // not call readAll first.
        cursor.close();

        return memberWines;
    }

    @NonNull
    public MemberWine readRow() {
        MemberWine memberWine = new MemberWine();
        // getColumnIndex gives -1 for a name the query did not select, so the query feeding this
        // mapper must select every column named below.
        memberWine.setMemberWineId(cursor.getInt(cursor.getColumnIndex("memberWineId")));
        memberWine.setCwWineId(cursor.getInt(cursor.getColumnIndex("cwWineId")));
        memberWine.setCellarId(cursor.getInt(cursor.getColumnIndex("cellarId")));
        memberWine.setCwWineName(cursor.getString(cursor.getColumnIndex("cwWineName")));
        memberWine.setVolume(cursor.getString(cursor.getColumnIndex("volume")));
        memberWine.setQuantity(cursor.getInt(cursor.getColumnIndex("quantity")));
        memberWine.setUnitCostUsd(cursor.getDouble(cursor.getColumnIndex("unitCostUsd")));
        memberWine.setValueUsd(cursor.getDouble(cursor.getColumnIndex("valueUsd")));
        memberWine.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        memberWine.setVintage(cursor.getString(cursor.getColumnIndex("vintage")));
        memberWine.setStyle(cursor.getString(cursor.getColumnIndex("style")));
        memberWine.setColor(cursor.getString(cursor.getColumnIndex("color")));
        memberWine.setCountryName(cursor.getString(cursor.getColumnIndex("countryName")));
        memberWine.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
        memberWine.setWineryName(cursor.getString(cursor.getColumnIndex("wineryName")));

        memberWine.setGrapeName(cursor.getString(cursor.getColumnIndex("grapeName")));
        memberWine.setSmallestRegionName(cursor.getString(cursor.getColumnIndex("smallestRegionName")));
        memberWine.setRegionName(cursor.getString(cursor.getColumnIndex("regionName")));

        // the column holds the note as JSON, or the text "null" when there is no tasting note
        WineTastingNote tasting = StringSetConverter.fromDbValue(cursor.getString(cursor.getColumnIndex("wineTastingNote")));
        memberWine.setTasting(tasting);

        memberWine.setCreatedAt(cursor.getString(cursor.getColumnIndex("createdAt")));
        memberWine.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updatedAt")));
        // The note is filled from the inventory column, not from a column named note.
        memberWine.setNote(cursor.getString(cursor.getColumnIndex("inventory")));
        // The rating is set only for a nonzero totalRating, so a zero keeps whatever rating
        // MemberWine starts with. For example, 4 is copied over, but 0 is left unset.
        if (cursor.getInt(cursor.getColumnIndex("totalRating")) != 0) {
            memberWine.setRatingValue(cursor.getInt(cursor.getColumnIndex("totalRating")));
        }

        return memberWine;
    }
}
