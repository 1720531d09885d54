package app.tracking;

/**
 * Records the user's actions on a screen.
 */
public class EventTracker {
}
