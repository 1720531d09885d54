package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.miraro.cellwine.room.local_storage_data.WineTastingNote;

/**
 * A wine's tasting note, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class StringSetConverter {

    @TypeConverter
    public static String toDbValue(WineTastingNote value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static WineTastingNote fromDbValue(String value) {
        return WineJsonParser.parseWineTastingNote(value);
    }
}
