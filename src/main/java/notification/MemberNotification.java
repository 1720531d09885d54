package notification;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the member, as the server sends it and as Room keeps it. The message is read
 * as text and the creation time as date; extra and fromMember are stored as JSON text.
 */
@Entity
public class MemberNotification {

    @PrimaryKey
    public int id;

    @ColumnInfo(name = "createdAt")
    @SerializedName("createdAt")
    public String date;

    public NotificationExtra extra;

    public NotificationSender fromMember;

    public boolean isRead;

    @ColumnInfo(name = "message")
    @SerializedName("message")
    public String text;

    public String type;
}
