package app.data.converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import java.util.List;

/**
 * A global wine's vintages, stored as their JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class VintageListConverter {

    @TypeConverter
    public static String vintagesToString(List<GlobalVintageWine> value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static List<GlobalVintageWine> stringToVintages(String value) {
        return WineJsonParser.parseVintageWineList(value);
    }
}
