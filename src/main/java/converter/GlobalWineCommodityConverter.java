package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.GlobalWineCommodity;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

/**
 * The commodity a post links to, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class GlobalWineCommodityConverter {

    @TypeConverter
    public static String toJson(GlobalWineCommodity value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static GlobalWineCommodity fromJson(String value) {
        return WineJsonParser.parseGlobalWineCommodity(value);
    }
}
