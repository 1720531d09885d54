package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.data.kotlinData.MemberTastingPostComment;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import java.util.List;

/**
 * A post's comments, stored as their JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class TastingPostCommentConverter {

    @TypeConverter
    public static String toJson(List<MemberTastingPostComment> value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static List<MemberTastingPostComment> fromJson(String value) {
        return WineJsonParser.parseTastingCommentList(value);
    }
}
