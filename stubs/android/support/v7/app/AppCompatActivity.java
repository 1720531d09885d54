// Stand-in for the old support library's AppCompatActivity (com.android.support:appcompat-v7, served, but its
// resources can't be linked beside AndroidX appcompat's: aapt rejects their attributes). uCrop 2.2.0's
// UCropActivity extends it, and UCrop.start names that class; as Jetifier does, it is AndroidX's AppCompatActivity.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
