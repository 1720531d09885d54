package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.MemberWinePostDetail;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;

/**
 * A post's detail, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class PostDetailConverter {

    @TypeConverter
    public static String toJson(MemberWinePostDetail value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static MemberWinePostDetail fromJson(String value) {
        return WineJsonParser.parseMemberWinePostDetail(value);
    }
}
