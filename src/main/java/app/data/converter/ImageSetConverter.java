package app.data.converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import java.util.List;

/**
 * A global wine's image sets, stored as their JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class ImageSetConverter {

    @TypeConverter
    public static String imageSetsToString(List<GlobalWine.WineImageset> value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static List<GlobalWine.WineImageset> stringToImageSets(String value) {
        return WineJsonParser.parseWineImagesetList(value);
    }
}
