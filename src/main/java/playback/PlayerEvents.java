package playback;

public interface PlayerEvents {

    /**
     * Told about the player's playback.
     */
    interface Listener {
    }
}
