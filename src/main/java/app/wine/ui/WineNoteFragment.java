/*
 * Shows a member wine's tasting note, or an empty placeholder when the wine has none. Tapping the
 * placeholder, the edit icon or the note text opens the note editor for the same wine. The member
 * wine is observed by the id in the arguments, and each emission switches between the note
 * container and the placeholder.
 */
package app.wine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.WineTastingNote;
import com.miraro.cellwine.wine.EditMyWineNoteActivity;

import analytics.Analytics;
import app.data.ViewModelObservers;

public class WineNoteFragment extends Fragment {

    private View emptyView;
    private View noteContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wine_info_note, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noteContainer = view.findViewById(R.id.note_container);

        emptyView = view.findViewById(R.id.empty);
        // The placeholder and the edit icon both lead to the same editor.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNoteEditor();
            }
        });
        view.findViewById(R.id.img_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNoteEditor();
            }
        });

        Bundle args = getArguments();
        // Without an id neither view is toggled, so both keep their layout visibility.
        if (args.containsKey("my_wine_id")) {
            loadNote(args.getString("my_wine_id"));
        }
    }

    private void loadNote(String myWineId) {
        new ViewModelObservers(getActivity()).observeMemberWine(myWineId, new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable MemberWine wine) {
                if (wine == null) return;
                // A wine with no tasting data shows the placeholder and hides the note container.
                if (wine.getTasting() == null) {
                    noteContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    showNote(wine.getTasting());
                }
            }
        });
    }

    private void showNote(WineTastingNote note) {
        // Visibility is switched before the getView check, so the containers change even when the
        // text cannot be set.
        noteContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        if (getView() == null)
            return;

        TextView noteView = (TextView) getView().findViewById(R.id.note);
        if (note != null) {
            // An empty comment shows the R.string.k_2_5_1_2_note_edit_text string instead of a
            // blank field.
            noteView.setText(note.getComment().equals("") ? getString(R.string.k_2_5_1_2_note_edit_text) : note.getComment());
            noteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNoteEditor();
                }
            });
        }
    }

    private void openNoteEditor() {
        // The event is logged before the editor opens; a bundle without the id puts a null extra.
        Analytics.logEvent("MemberWine", "MemberWine_Click_AddNotes", "");
        Intent intent = new Intent(getContext(), EditMyWineNoteActivity.class);
        intent.putExtra("my_wine_id", getArguments().getString("my_wine_id"));
        startActivity(intent);
    }

    /**
     * Stores the id that both loadNote and openNoteEditor read.
     */
    public static WineNoteFragment newInstance(String myWineId) {
        WineNoteFragment fragment = new WineNoteFragment();

        Bundle args = new Bundle();
        args.putString("my_wine_id", myWineId);
        fragment.setArguments(args);

        return fragment;
    }
}
