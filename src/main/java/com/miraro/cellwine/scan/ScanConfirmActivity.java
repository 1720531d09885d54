/*
 * Shows the outcome of a wine photo scan so the user can confirm it. onCreate reads the captured
 * image URI and a JSON match result from the intent extras, fills the scan hint text, and starts a
 * pulsing placeholder that is swapped out once Picasso loads the photo. The top match's id, score,
 * vintage and version are kept in fields that onClick later uses to log a wine_matching record in
 * Firebase and to build the result intent. Each confirm or reject button sets a result code and
 * finishes; if the JSON cannot be parsed the activity finishes at once with result code 5.
 */
package com.miraro.cellwine.scan;

import app.adapter.PhotoDialog;
import app.picasso.PicassoCallback;
import app.ui.BaseActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.firebase.WineViewHolder;
import com.miraro.cellwine.model.firebase.Wine;
import com.miraro.cellwine.wine.WineActionActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanConfirmActivity extends BaseActivity {
    PhotoDialog zoomDialog;
    private String imageUrl;
    private String wineId;
    /**
     * Taken from the first entry of the scores array, matching the first wine id, and written to
     * the matching log.
     */
    private int score;
    /**
     * wineScanCount from the result, 0 when absent because optInt defaults to 0; chooses between
     * the first-scan and repeat-scan hints.
     */
    private int scanCount;
    private WineViewHolder wineViewHolder;
    private String vintage;
    private String version;
    /**
     * Overlay explaining the enjoy-now and add-to-cellar choices; img_what_this shows it and
     * tapping the overlay hides it.
     */
    FrameLayout   enjoyInfoLayout;

    /**
     * Runs from the Picasso success callback: clears the endless animation started by
     * startEffectAnimation and swaps the placeholder for the real wine container; INVISIBLE keeps
     * the placeholder's space in the layout.
     */
    private void showWineContainer(){
        LinearLayout  wineEffect = findViewById(R.id.wine_container_effect);
        LinearLayout  wineContainer = findViewById(R.id.wine_container);
        wineEffect.clearAnimation();
        wineEffect.setVisibility(View.INVISIBLE);
        wineContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The same URI goes to the zoom dialog so fl_zoom can show it full size, then into the inline
     * view; the wine container appears only after this load succeeds.
     */
    private void loadCapturedImage(Uri uri) {

        zoomDialog.showPhoto(uri);

        PicassoCallback callback = new PicassoCallback() {
            @Override
            public void onSuccess() {
                showWineContainer();
            }

            @Override
            public void onError(Exception e) {

            }
        };

        Picasso.get().load(uri)
                .placeholder(R.color.colorLightGray)
                .into(((ImageView) findViewById(R.id.captured_image)), callback);
    }

    /**
     * Reads the wine/<id> node a single time; addListenerForSingleValueEvent detaches the listener
     * after its first callback.
     */
    private void loadWine(String id) {
        DatabaseReference reference = FirebaseDatabase.getInstance()
                .getReference("wine")
                .child(id);

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    Wine wine = dataSnapshot.getValue(Wine.class);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Appends one record under wine_matching with a push-generated key, pairing the image URL with
     * the top match, its score, vintage and version, and whether the user accepted it.
     */
    private void logMatching(boolean matching) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("url", imageUrl);
        data.put("wine", wineId);
        data.put("matching", matching);
        data.put("score", score);
        data.put("vintage", vintage);
        data.put("version", version);
        FirebaseDatabase.getInstance().getReference("wine_matching").push().setValue(data);
    }

    void reportResult(boolean match) {

    }

    /**
     * Both intents are built before the switch: intent copies the incoming extras plus wine_id and
     * my_wine_vintage and is returned for the reject (code 6) and wine card (code 7) taps, while
     * actionIntent carries a WineActionData for add-to-cellar and enjoy-now, both returned with
     * code 4. Taps that only change visibility or open the zoom dialog leave the activity open.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getIntent());
        intent.putExtra("wine_id", wineId);
        intent.putExtra("my_wine_vintage", vintage);

        Intent actionIntent = new Intent(v.getContext(), WineActionActivity.class);
        WineActionData actionData = new WineActionData();
        switch (v.getId()) {
            case R.id.fl_zoom: {
                zoomDialog.show();
                break;
            }
            case R.id.button_add_to_cellar: {
                logMatching(true);
                reportResult(true);
                actionData = WineActionData.createAddWine(wineId, vintage);
                actionIntent.putExtra("keyWineActionData", actionData);
                setResult(4, actionIntent);
                finish();
                break;
            }
            case R.id.wine_container: {
                setResult(7, intent);
                finish();
                break;
            }
            case R.id.img_what_this: {
                enjoyInfoLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.button_enjoy_now: {
                logMatching(true);
                reportResult(true);
                actionData = WineActionData.createEnjoyNow(wineId, vintage, "");
                actionIntent.putExtra("keyWineActionData", actionData);
                setResult(4, actionIntent);
                finish();
                break;
            }
            // A rejected match is still logged, with matching set to false, before returning code
            // 6.
            case R.id.button_no: {
                logMatching(false);
                reportResult(false);
                setResult(6, intent);
                finish();
                break;
            }

            case R.id.img_scan_result_cancael: {
                findViewById(R.id.ll_scan_result).setVisibility(View.GONE);
                break;
            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();


    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_confirm_dialog);
        findViewById(R.id.button_add_to_cellar).setOnClickListener(this);
        findViewById(R.id.button_no).setOnClickListener(this);
        findViewById(R.id.fl_zoom).setOnClickListener(this);
        findViewById(R.id.img_what_this).setOnClickListener(this);

        findViewById(R.id.button_enjoy_now).setOnClickListener(this);
        findViewById(R.id.img_scan_result_cancael).setOnClickListener(this);
        enjoyInfoLayout = findViewById(R.id.fl_enjoy_info);
        zoomDialog = new PhotoDialog(this);

        TextView  scanResultTV = findViewById(R.id.tv_scan_result);

        // Must run after setContentView and after enjoyInfoLayout is assigned, since
        // setupEnjoyInfo attaches a listener to that layout and both methods look up views.
        setupEnjoyInfo();
        startEffectAnimation();
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("url_photo_local_uri")) {
            Uri photoUri = bundle.getParcelable("url_photo_local_uri");
            loadCapturedImage(photoUri);
        }

        // imageUrl, globalWineShas and scores are required, because getString and getJSONArray
        // throw on a missing key, as do getString(0) and getInt(0) on an empty array; vintage,
        // version and wineScanCount are optional.
        if (bundle.containsKey("result_photo")) {
            try {
                JSONObject json = new JSONObject(bundle.getString("result_photo"));
                imageUrl = json.getString("imageUrl");
                vintage = json.optString("vintage");
                version = json.optString("version");
                scanCount = json.optInt("wineScanCount");

                JSONArray wineIds = json.getJSONArray("globalWineShas");
                wineId = wineIds.getString(0);

                JSONArray scores = json.getJSONArray("scores");
                score = scores.getInt(0);

                if (scanCount==0){
                    scanResultTV.setText(R.string.k_3_4_hint_scan_first);
                }else{
                    String others= getString(R.string.k_3_4_hint_scan_others);
                    // The hint counts the current scan: with wineScanCount 2 the addition gives 3
                    // before string concatenation, so the format receives "3".
                    String scanCountStr = scanCount + 1 +"";
                    String result = String.format(others,scanCountStr);
                    scanResultTV.setText(result);
                }

                loadWine(wineId);
            }catch (Exception e){
                e.printStackTrace();
                // On any parse failure the original extras go back with code 5, and the return
                // skips creating the wine card holder.
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                setResult(5, intent);
                finish();
                return;
            }
        }

        // The holder wraps the wine_container view and registers this activity as its click
        // listener, so its taps reach onClick.
        wineViewHolder = new WineViewHolder(findViewById(R.id.wine_container));
        wineViewHolder.setOnClickListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_confirm);
        final ActionBar actionBar = getSupportActionBar();

        if (null != actionBar) {
            // 左方不提供返回按鈕
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }

    }

    private void setupEnjoyInfo() {

        // Tapping anywhere on the overlay hides it again.
        enjoyInfoLayout.setOnClickListener(v -> enjoyInfoLayout.setVisibility(View.GONE));

        TextView enjoyInfoTV = findViewById(R.id.tv_enjoy_info);
        // Builds two lines, each a bold title followed by its text, split by <br>; Html.fromHtml
        // turns the tags into styled text.
        CharSequence enjoyInfo = Html.fromHtml(
                String.format("<b>%s</b> %s<br><b>%s</b> %s",
                        getString(R.string.k_3_4_enjoynow_title),
                        getString(R.string.k_3_4_enjoynow_text),
                        getString(R.string.k_3_4_addtocellar_title),
                        getString(R.string.k_3_4_addtocellar_text))
        );
        enjoyInfoTV.setText(enjoyInfo);
    }

    /**
     * Pulses the placeholder between full and half opacity, 300 ms each way, reversing without end
     * until showWineContainer clears it.
     */
    private void startEffectAnimation() {
        final View view = findViewById(R.id.wine_container_effect);

        Animation fadeOut = new AlphaAnimation(1, 0.5f);
        fadeOut.setDuration(300);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setRepeatCount(Animation.INFINITE);
        fadeOut.setRepeatMode(Animation.REVERSE);

        view.startAnimation(fadeOut);
    }
}
