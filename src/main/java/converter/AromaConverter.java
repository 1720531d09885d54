package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.MemberWinePostAroma;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import java.util.List;

/**
 * A wine's aroma list, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class AromaConverter {

    @TypeConverter
    public static String toDbValue(List<MemberWinePostAroma> value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static List<MemberWinePostAroma> fromDbValue(String value) {
        return WineJsonParser.parseAromaList(value);
    }
}
