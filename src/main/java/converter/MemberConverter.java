package converter;

import androidx.room.TypeConverter;
import com.google.gson.Gson;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import notification.NotificationSender;

/**
 * The member a notification comes from, stored as its JSON text.
 * Null is written as the text "null" and read back as null.
 */
public class MemberConverter {

    @TypeConverter
    public static String toJson(NotificationSender value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static NotificationSender fromJson(String value) {
        return WineJsonParser.parseNotificationSender(value);
    }
}
