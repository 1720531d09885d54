package config;

/**
 * Settings of a media player.
 */
public class PlayerSettings {
}
