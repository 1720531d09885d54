package app.data.converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

/**
 * A global wine's region, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class RegionConverter {

    @TypeConverter
    public static String regionToString(GlobalWine.Region value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static GlobalWine.Region stringToRegion(String value) {
        return WineJsonParser.parseRegion(value);
    }
}
