package notification;

/**
 * What a notification points at: its type says which screen opens, and id, memberSha or url
 * say which item.
 */
public class NotificationExtra {
    public String type;
    public String id;
    public String memberSha;
    public String url;
}
