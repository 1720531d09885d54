package app.activity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A prompt the app shows the member on one platform, such as the store rating request.
 * isActed is set once the member followed it; reminderCount counts how often it was shown.
 */
@Entity
public class MemberPromotion {
    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String type = "";
    @NonNull
    public String platform = "";
    public int reminderCount;
    public boolean isActed;
    @NonNull
    public String showDate = "";

    public int getReminderCount() {
        return reminderCount;
    }

    public boolean isStoreRating() {
        return isActed;
    }
}
