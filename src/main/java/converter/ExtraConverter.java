package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import notification.NotificationExtra;

/**
 * A notification's extra payload, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class ExtraConverter {

    @TypeConverter
    public static String toJson(NotificationExtra value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static NotificationExtra fromJson(String value) {
        return WineJsonParser.parseNotificationExtra(value);
    }
}
