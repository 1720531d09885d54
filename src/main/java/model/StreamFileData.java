/*
 * A StreamOrDescriptor subtype that adds no fields or behaviour.
 */
package model;

public class StreamFileData extends StreamOrDescriptor {
}
