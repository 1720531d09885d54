/*
 * Wraps one MediaPlayer created together with the Player and offers stop, release and a single
 * volume for both channels. The settings and listener are kept for the player's lifetime.
 */
package playback;

import android.media.MediaPlayer;

import config.PlayerSettings;

/**
 * Plays media through the platform's MediaPlayer.
 */
public class Player {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final PlayerSettings context;
    private final PlayerEvents.Listener listener;

    public Player(PlayerSettings context, PlayerEvents.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void stop() {
        // stop is called only while playing, so calling this when idle does nothing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        // A released MediaPlayer cannot be used again, so this must be the last call.
        mediaPlayer.release();
    }

    public void setVolume(float volume) {
        // Applies one level from 0.0 to 1.0 to both left and right, so 0.5 halves both.
        mediaPlayer.setVolume(volume, volume);
    }
}
