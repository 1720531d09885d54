package model;

/**
 * Image data that comes either as a stream or as a file descriptor.
 */
public class StreamOrDescriptor {
}
