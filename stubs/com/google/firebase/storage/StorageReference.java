// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): the path of one file.
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {
    private static final Executor io = Executors.newCachedThreadPool();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) joined.append('/').append(Uri.encode(name));
        }
        return new StorageReference(storage, joined.toString());
    }

    /** Fails when the file store holds no file at this path. */
    @NonNull
    public Task<Uri> getDownloadUrl() {
        String base = storage.baseUrl;
        return Tasks.call(io, () -> {
            if (base != null) {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
                connection.setRequestMethod("HEAD");
                try {
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        return Uri.parse(base + path);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            throw new FirebaseException("Object does not exist at location: " + path);
        });
    }
}
