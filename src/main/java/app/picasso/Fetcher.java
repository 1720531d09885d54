/*
 * Defines a single blocking call that executes an OkHttp request and returns a non-null response
 * or throws IOException.
 */
package app.picasso;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface Fetcher {
    @NonNull
    Response fetch(@NonNull Request request) throws IOException;
}
