// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): the path of one file.
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import backend.BackendServer;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {
    private static final Executor io = Executors.newCachedThreadPool();

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String name : pathString.split("/")) {
            if (name.isEmpty()) continue;
            if (joined.length() > 0) joined.append('/');
            joined.append(name);
        }
        return new StorageReference(joined.toString());
    }

    /** Fails when the file store holds no file at this path. */
    @NonNull
    public Task<Uri> getDownloadUrl() {
        return Tasks.call(io, () -> {
            String url = BackendServer.start() + "files/" + Uri.encode(path);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 counts as a missing file here, and the failure is a
                // plain FirebaseException where Firebase gives a StorageException with an error
                // code.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return Uri.parse(url);
                }
            } finally {
                connection.disconnect();
            }
            throw new FirebaseException("Object does not exist at location: " + path);
        });
    }
}
