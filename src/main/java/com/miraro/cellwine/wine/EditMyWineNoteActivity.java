/*
 * Edits the tasting-note comment of the member wine named by the "my_wine_id" extra. onCreate
 * starts observing that wine and wires the done button. Each observed wine is kept in the wine
 * field and its tasting comment is shown. Saving posts the kept tasting note together with the
 * edited text, then syncs that wine and finishes with RESULT_OK.
 */
package com.miraro.cellwine.wine;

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
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineTastingNote;

public class EditMyWineNoteActivity extends BaseActivity {

    private TextView noteView;
    MemberWine wine;
    String wineId;

    /**
     * Does nothing until the observer has delivered a wine, since the existing tasting note is
     * read from it.
     */
    private void saveNote(final String memberWineId) {
        if (wine == null) {
            return;
        }

        showProgress();
        WineTastingNote note = wine.getTasting();
        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean success, String content, String message) {
                hideProgress();
                if (success) {
                    new CloudSyncManager(EditMyWineNoteActivity.this).syncMemberWine(memberWineId);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A failure shows the response content rather than the message argument.
                    ViewUtils.showConfirmDialog(EditMyWineNoteActivity.this, content, null);
                }
            }
        }).postWineTastingNote(memberWineId, note, noteView.getText().toString());

    }

    private void loadWine(String wine_id) {
        if (wine_id != null) {
            new ViewModelObservers(this).observeMemberWine(wine_id, new Observer<MemberWine>() {
                @Override
                public void onChanged(@Nullable MemberWine memberWine) {
                    if (memberWine == null) {
                        return;
                    }

                    // Keeps the latest stored wine so saveNote sends its current tasting note.
                    EditMyWineNoteActivity.this.wine = memberWine;

                    showNote(memberWine.getTasting());

                }
            });
        }
    }

    private void showNote(WineTastingNote note) {
        // A wine without a tasting note leaves the text field as it is.
        if (note == null)
            return;

        noteView.setText(note.getComment());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_wine_note);
        enableBackConfirm();
        wineId = getIntent().getStringExtra("my_wine_id");
        noteView = findViewById(R.id.note);

        // Without an id there is nothing to load or save, so the done button stays unwired.
        if (wineId != null) {
            loadWine(wineId);

            findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle.containsKey("my_wine_id")) {
                        saveNote(bundle.getString("my_wine_id"));
                    }
                }
            });
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_2_5_1_2_note_comment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
