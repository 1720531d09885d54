/*
 * Assembles the parts a DataProvider from InputStream to File needs. These are an InputStream
 * source encoder, a cache decoder from EmptyProvider, a stream-to-File source decoder and a
 * File-to-File converter. The source decoder is one static instance shared by all loaders, while
 * the encoder and file converter are created per loader.
 */
package io.loaders;

import app.image.Converter;
import app.image.Provider;
import app.image.SourceEncoder;

import cache.EmptyProvider;

import java.io.File;
import java.io.InputStream;

import load.DataProvider;
import model.InputStreamLoader;

public class StreamFileLoader implements DataProvider<InputStream, File> {
  private static final StreamFileDecoder defaultDecoder = new StreamFileDecoder();
  private final Converter<File, File> fileDecoder = new FileIdentityLoader();
  private final SourceEncoder<InputStream> encoder = new InputStreamLoader();

  @Override
  public SourceEncoder<InputStream> getEncoder() {
    return encoder;
  }

  @Override
  public Provider<File> getCacheDecoder() {
    // No cache decoder is kept in a field; EmptyProvider.get() is called on each request.
    return EmptyProvider.get();
  }

  @Override
  public Converter<InputStream, File> getSourceDecoder() {
    // Every StreamFileLoader returns this same static decoder instance.
    return defaultDecoder;
  }

  @Override
  public Converter<File, File> getFileDecoder() {
    return fileDecoder;
  }

  private static class StreamFileDecoder implements Converter<InputStream, File> {
  }
}
