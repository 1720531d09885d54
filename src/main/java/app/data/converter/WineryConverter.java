package app.data.converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

/**
 * A global wine's winery, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class WineryConverter {

    @TypeConverter
    public static String wineryToString(GlobalWine.Winery value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static GlobalWine.Winery stringToWinery(String value) {
        return WineJsonParser.parseWinery(value);
    }
}
