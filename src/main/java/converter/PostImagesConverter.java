package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.MemberWinePostImage;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import java.util.List;

/**
 * A post's images, stored as their JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class PostImagesConverter {

    @TypeConverter
    public static String toJson(List<MemberWinePostImage> value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static List<MemberWinePostImage> fromJson(String value) {
        return WineJsonParser.parseImageList(value);
    }
}
