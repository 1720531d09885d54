/*
 * Loads an image URL into an ImageView with the signed-in Firebase user's ID token sent as the
 * Authorization header. load normalises the URL, asks Firebase for a freshly refreshed token, and
 * only once that task succeeds builds an OkHttp client whose interceptor adds the header, wraps it
 * in a new Picasso instance and starts the load. With no signed-in user or a failed token task,
 * nothing is loaded and the ImageView is left unchanged.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

//拼接token加载图片
public class AuthImageLoader {
    private Context context;

    public AuthImageLoader(Context context) {
        this.context = context;
    }

    public void load(final ImageView imageView, final String url) {

        final String normalizedUrl = PicassoHelper.normalizeUrl(url);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // Passing true forces a token refresh rather than reusing a cached one; the listener
            // runs later, so the ImageView is filled asynchronously.
            user.getIdToken(true)
                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {
                                final String token = task.getResult().getToken();

                                OkHttpClient client = new OkHttpClient.Builder()
                                        .addInterceptor(new Interceptor() {
                                            @Override
                                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                                // The header value is the bare token string with no
                                                // scheme prefix, and it is added to every request
                                                // this client sends.
                                                return chain.proceed(chain.request()
                                                        .newBuilder()
                                                        .addHeader("Authorization", token)
                                                        .build());
                                            }
                                        })
                                        .build();

                                Picasso picasso = new Picasso.Builder(context)
                                        .downloader(new OkHttp3Downloader(client))
                                        .build();

                                picasso.load(normalizedUrl)
                                        .into(imageView);
                            }
                        }
                    });
        }
    }
}
