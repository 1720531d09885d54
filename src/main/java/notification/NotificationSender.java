package notification;

/**
 * The member a notification comes from.
 */
public class NotificationSender {
    public String sha;
    public String name;
    public String imageUrl;
}
