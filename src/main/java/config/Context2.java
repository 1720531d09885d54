package config;

/**
 * Settings of a media player.
 */
public class Context2 {
}
