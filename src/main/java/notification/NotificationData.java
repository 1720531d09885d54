package notification;

import java.util.List;

/**
 * The server's answer to the notification list request.
 */
public class NotificationData {
    private List<MemberNotification> notifications;

    public List<MemberNotification> getNotifications() {
        return notifications;
    }
}
