/*
 * Builds a File converter from a caller's stream converter and a file-decoder Placeholder, which
 * defaults to one shared static instance.
 */
package io.loaders;

import app.image.Converter;

import java.io.File;
import java.io.InputStream;

public class FileLoader<T> implements Converter<File, T> {
  private static final Placeholder defaultFileDecoder = new Placeholder();
  private Converter<InputStream, T> streamDecoder;

  /**
   * The public constructor always uses the shared default Placeholder.
   */
  public FileLoader(Converter<InputStream, T> streamDecoder) {
    this(streamDecoder, defaultFileDecoder);
  }
  
  /**
   * This constructor is package-private, so only same-package code can supply a different
   * Placeholder.
   */
  FileLoader(Converter<InputStream, T> streamDecoder, Placeholder fileDecoder) {
    this.streamDecoder = streamDecoder;
    this.fileDecoder = fileDecoder;
  }
  
  private final Placeholder fileDecoder;

  static class Placeholder {
  }
}
