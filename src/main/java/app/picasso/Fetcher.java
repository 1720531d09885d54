package app.picasso;

import androidx.annotation.NonNull;

import java.io.IOException;

import k8.c0_2;
import k8.e0;

/**
 * Implementations must return a non-null result or throw IOException.
 */
public interface Fetcher {
    @NonNull
    e0 fetch(@NonNull c0_2 request) throws IOException;
}
