package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

/**
 * The member wine a post is about, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class MemberWineConverter {

    @TypeConverter
    public static String toJson(MemberWine value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static MemberWine fromJson(String value) {
        return WineJsonParser.parseMemberWine(value);
    }
}
