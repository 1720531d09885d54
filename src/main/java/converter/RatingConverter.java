package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.miraro.cellwine.room.local_storage_data.WineRating;

/**
 * A wine's rating, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class RatingConverter {

    @TypeConverter
    public static String toDbValue(WineRating value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static WineRating fromDbValue(String value) {
        return WineJsonParser.parseWineRating(value);
    }
}
