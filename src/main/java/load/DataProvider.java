package load;

import java.io.File;

import app.image.Converter;
import app.image.Provider;
import app.image.SourceEncoder;

/**
 * The encoder and decoders that load a resource of type Z from data of type T.
 */
public interface DataProvider<T, Z> {

    SourceEncoder<T> getEncoder();

    Provider<Z> getCacheDecoder();

    Converter<T, Z> getSourceDecoder();

    Converter<File, Z> getFileDecoder();
}
