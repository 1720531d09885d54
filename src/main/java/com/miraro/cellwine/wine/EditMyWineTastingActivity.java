/*
 * Edits six tasting scores and a comment in one of two modes, chosen by whether the "my_wine_id"
 * extra is present. With an id, bindRatings fills the bars from the observed MemberWine's tasting
 * note. Done then posts the scores and the comment through MemberApiClient, syncs that wine and
 * finishes with RESULT_OK. Without an id, the bars start from the "keyNote" NoteData extra, and
 * Done returns the six scores as a new NoteData under "keyNote" with no network call. On back, the
 * confirm prompt stays on only when some bar's score has changed.
 */
package com.miraro.cellwine.wine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.api.MemberApiClient;
import app.ui.BaseActivity;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import app.util.ViewUtils;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.NoteData;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineTastingNote;
import com.miraro.cellwine.ui.RateWineRangeBarView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class EditMyWineTastingActivity extends BaseActivity {

    /**
     * Holds the "my_wine_id" extra; null selects the new-note mode in onCreate.
     */
    String wineId;
    private TextView noteText;

    RateWineRangeBarView taninBar;
    RateWineRangeBarView acidityBar;
    RateWineRangeBarView sweetnessBar;
    RateWineRangeBarView alcoholBar;
    RateWineRangeBarView bodyBar;
    RateWineRangeBarView lengthFinishBar;

    /**
     * Filled by bindRatings in the order tannin, acidity, sweetness, alcohol, body, length and
     * finish; hasScore scans it, so a bar left out of this list is ignored by the back check.
     */
    ArrayList<RateWineRangeBarView> ratingBars = new ArrayList<>();
    /**
     * Set only in new-note mode, from the "keyNote" extra; it must be assigned before bindRatings
     * runs, because that method reads it once to prefill the bars.
     */
    NoteData existingNote;
    /**
     * True when no wine id was passed; it only gates the exit analytics event in onBackPressed.
     */
    boolean isNewNote = false;

    /**
     * Posts the six bar scores in the order tannin, acidity, sweetness, alcohol, body, length and
     * finish, followed by the comment text. On success it syncs the wine and closes with
     * RESULT_OK; on failure it shows the returned message in a dialog and leaves the screen open
     * so the user can try again.
     */
    private void saveNote(final String wineId) {
        showProgress();
        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean success, String message, String cacheKey) {
                // The progress indicator is hidden before branching, so it clears on both success
                // and failure.
                hideProgress();
                if (success) {
                    // The sync runs only after a successful post, never on failure.
                    new CloudSyncManager(EditMyWineTastingActivity.this).syncMemberWine(wineId);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ViewUtils.showConfirmDialog(EditMyWineTastingActivity.this, message, null);
                }
            }
        }).postWineTasting(wineId,
                taninBar.getScore(),
                acidityBar.getScore(),
                sweetnessBar.getScore(),
                alcoholBar.getScore(),
                bodyBar.getScore(),
                lengthFinishBar.getScore(),
                noteText.getText().toString());
    }

    /**
     * Looks the bars up in the inflated layout, so it must run after setContentView. Each bar gets
     * its type before bindType is called. The parameter shadows the field; a null value skips the
     * observer, and then only existingNote can prefill.
     */
    private void bindRatings(String wineId) {
        taninBar = findViewById(R.id.rbv_tanin);
        acidityBar = findViewById(R.id.rbv_acidity);
        sweetnessBar = findViewById(R.id.rbv_sweetness);
        alcoholBar = findViewById(R.id.rbv_alcohol);
        bodyBar = findViewById(R.id.rbv_body);
        lengthFinishBar = findViewById(R.id.rbv_length_finish);

        ratingBars.add(taninBar);
        ratingBars.add(acidityBar);
        ratingBars.add(sweetnessBar);
        ratingBars.add(alcoholBar);
        ratingBars.add(bodyBar);
        ratingBars.add(lengthFinishBar);

        // Every bar is typed first, and bindType is called on all of them afterwards; the order is
        // kept for each bar.
        taninBar.setType(RateWineRangeBarView.RatingType.Tanin);
        acidityBar.setType(RateWineRangeBarView.RatingType.Acidity);
        sweetnessBar.setType(RateWineRangeBarView.RatingType.Sweetness);
        alcoholBar.setType(RateWineRangeBarView.RatingType.Alcoho);
        bodyBar.setType(RateWineRangeBarView.RatingType.Body);
        lengthFinishBar.setType(RateWineRangeBarView.RatingType.LengthFinish);

        taninBar.bindType();
        acidityBar.bindType();
        sweetnessBar.bindType();
        alcoholBar.bindType();
        bodyBar.bindType();
        lengthFinishBar.bindType();

        // The observer fires on each change of the member wine, so a later emission overwrites any
        // scores already shown; null emissions are skipped.
        if (wineId != null) {
            new ViewModelObservers(this).observeMemberWine(wineId, new Observer<MemberWine>() {
                @Override
                public void onChanged(@Nullable MemberWine memberWine) {
                    if (memberWine == null) {
                        return;
                    }
                    showNote(memberWine.getTasting());
                }
            });
        }
        // Copies each field of existingNote without null checks, unlike showNote.
        if (existingNote != null) {
            taninBar.setScore(existingNote.getTannin());
            acidityBar.setScore(existingNote.getAcidity());
            alcoholBar.setScore(existingNote.getAlcohol());
            bodyBar.setScore(existingNote.getBody());
            sweetnessBar.setScore(existingNote.getSweetness());
            lengthFinishBar.setScore(existingNote.getLengthAndFinish());
        }
    }

    /**
     * Applies a tasting note to the bars. A null field leaves that bar's current score untouched,
     * so a partly filled note only changes the scores it holds.
     */
    private void showNote(WineTastingNote note) {
        if (note == null) {
            return;
        }
        if (note.getTannin() != null) {
            taninBar.setScore(note.getTannin());
        }
        if (note.getAcidity() != null) {
            acidityBar.setScore(note.getAcidity());
        }
        if (note.getSweetness() != null) {
            sweetnessBar.setScore(note.getSweetness());
        }
        if (note.getAlcohol() != null) {
            alcoholBar.setScore(note.getAlcohol());
        }
        if (note.getBody() != null) {
            bodyBar.setScore(note.getBody());
        }
        if (note.getLengthAndFinish() != null) {
            lengthFinishBar.setScore(note.getLengthAndFinish());
        }
        // The comment is set even when it is null, unlike the scores.
        noteText.setText(note.getComment());
    }

    /**
     * Returns true as soon as any bar reports a changed score; with no bars bound it returns
     * false.
     */
    public boolean hasScore() {
        for (RateWineRangeBarView bar : ratingBars) {
            if (bar.hasScoreChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The confirm flag is set before super.onBackPressed so the base class sees the current state;
     * for example, if all six bars are untouched, disableBackConfirm runs and the screen closes
     * without a prompt.
     */
    @Override
    public void onBackPressed() {
        if (isNewNote) {
            Analytics.logEvent("WinePost", "HexRating_Click_Exit", "");
        }
        if (hasScore()) {
            enableBackConfirm();
        } else {
            disableBackConfirm();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_wine_tasting);
        // Confirm is on by default; onBackPressed recomputes it from the bar state.
        enableBackConfirm();

        wineId = getIntent().getStringExtra("my_wine_id");
        noteText = (TextView) findViewById(R.id.note);
        if (wineId != null) {
            bindRatings(wineId);
            findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the id again from the extras; it is the same value that was stored in
                    // wineId.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle.containsKey("my_wine_id")) {
                        saveNote(bundle.getString("my_wine_id"));
                    }
                }
            });
        } else {
            isNewNote = true;
            // Assigned before bindRatings(null) so the bars are prefilled from the passed note.
            existingNote = getIntent().getExtras().getParcelable("keyNote");

            bindRatings(null);
            findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.logEvent("WinePost", "HexRating_Click_Complete", "");
                    // If put throws, the exception is only logged, and the NoteData is built from
                    // whatever keys were already added.
                    JSONObject noteJson = new JSONObject();
                    try {
                        noteJson.put("tannin", taninBar.getScore());
                        noteJson.put("acidity", acidityBar.getScore());
                        noteJson.put("sweetness", sweetnessBar.getScore());
                        noteJson.put("alcohol", alcoholBar.getScore());
                        noteJson.put("body", bodyBar.getScore());
                        noteJson.put("lengthAndFinish", lengthFinishBar.getScore());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    NoteData note = new NoteData(noteJson.toString());
                    // The result uses the same "keyNote" key that the caller used to pass the note
                    // in.
                    setResult(RESULT_OK, new Intent().putExtra("keyNote", note));
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar title is set here rather than in onCreate.
        setToolbarTitleRes(R.string.k_2_5_1_1_wineactivity_note);
    }
}
