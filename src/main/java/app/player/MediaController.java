/*
 * Wraps one Player built from the given settings and listener, and forwards stop, release and
 * volume calls only when that Player is not null.
 */
package app.player;

import playback.Player;
import playback.PlayerEvents;

import androidx.annotation.NonNull;

import config.PlayerSettings;

public class MediaController {
    private Player player;

    public MediaController(@NonNull PlayerSettings context, @NonNull PlayerEvents.Listener listener) {
        player = new Player(context, listener);
    }

    public void stopAndRelease() {
        if (player != null) {
            // Stop runs before release, so playback halts while the Player can still act on it.
            player.stop();
            player.release();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void setVolume(float value) {
        if (player != null) {
            player.setVolume(value);
        }
    }
}
