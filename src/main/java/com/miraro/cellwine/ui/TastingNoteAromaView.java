/*
 * Row of aroma chips, small colored text views capped at four, with an empty-state hint shown when
 * the list is empty. One setAroma overload takes Aroma objects that carry a name and a strength.
 * The other takes stored post aroma groups, looks up a name for each aroma id and colors each chip
 * by its group id. Both overloads replace the list returned by getSelectedAroma and rebuild the
 * row's children from scratch.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AromaLookup;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.Gson.aroma.Aroma;
import com.miraro.cellwine.room.local_storage_data.MemberWinePostAroma;
import com.miraro.cellwine.tasting_note.TastingNoteAromaActivity;

import java.util.ArrayList;
import java.util.List;

public class TastingNoteAromaView extends LinearLayout {

    ArrayList<Aroma> aromas;
    TextView emptyHintView;
    /**
     * Upper limit on the number of chips drawn; the stored list itself is not trimmed.
     */
    final int maxCount = 4;

    public TastingNoteAromaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void styleAromaView(TextView aromaView, Integer strength) {
        aromaView.setGravity(Gravity.CENTER);
        aromaView.setTextColor(getAromaColor(strength));
        aromaView.setTextSize(10);
        aromaView.setPadding(3,3,3,3);
    }

    int getAromaColor(Integer strength) {
        String[] colors = TastingNoteAromaActivity.THEME_COLORS;
        // Strength 1 maps to colors[0] and 2 to colors[1]; the modulo wraps values past the
        // palette length back to the start.
        return Color.parseColor(colors[(strength-1) % colors.length]);
    }

    void initView() {
        View.inflate(getContext(), R.layout.tasting_note_aroma, this);
        emptyHintView = findViewById(R.id.tv_default);
    }

    public ArrayList<Aroma> getSelectedAroma() {
        return aromas;
    }

    public void setAroma(ArrayList<Aroma> aromas) {
        this.aromas = aromas;
        // The hint is hidden for a non-empty list and shown for an empty one.
        emptyHintView.setVisibility(aromas.size() > 0 ? GONE : VISIBLE);
        LinearLayout aromaContainer = (LinearLayout) findViewById(R.id.ll_aroma);
        // Old chips are removed first so repeated calls do not stack rows.
        aromaContainer.removeAllViews();
        for (int i = 0; i < aromas.size(); i++) {
            Aroma aroma = aromas.get(i);
            TextView aromaView = new TextView(getContext());
            aromaView.setText(aroma.getName());
            styleAromaView(aromaView, aroma.getStrength());
            aromaContainer.addView(aromaView);
            // The loop stops after adding the fourth chip, when i is 3 and i + 1 reaches maxCount.
            if (i + 1 >= maxCount) break;
        }
    }

    public void setAroma(List<MemberWinePostAroma> aromas) {
        if (aromas == null) return;

        // always override
        this.aromas = new ArrayList<>();
        // Every id from every group is flattened into an Aroma that holds only its id, ignoring
        // the cap. Example: groups holding ids [1,2] and [3] give three Aroma objects.
        for (MemberWinePostAroma aroma : aromas) {
            for (Integer aromaId : aroma.getAromas()) {
                Aroma aromaObject = new Aroma();
                aromaObject.setAromaId(aromaId);
                this.aromas.add(aromaObject);
            }
        }

        // Visibility depends on the number of groups passed in, so a group with no ids still hides
        // the hint.
        emptyHintView.setVisibility(aromas.size() > 0 ? GONE : VISIBLE);
        LinearLayout aromaContainer = (LinearLayout) findViewById(R.id.ll_aroma);
        aromaContainer.removeAllViews();
        // index counts chips across all groups. The inner break leaves the current group, and the
        // check at the top of the outer loop skips the rest. Example: groups of 3 and 2 ids draw 3
        // chips, then 1.
        int index = 0;
        for (MemberWinePostAroma aroma : aromas) {
            if (index >= maxCount) break;
            for (Integer aromaId : aroma.getAromas()) {
                TextView aromaView = new TextView(getContext());
                // The display name is resolved per chip through a fresh AromaLookup.
                aromaView.setText(new AromaLookup(getContext()).findAromaName(aromaId));
                styleAromaView(aromaView, aroma.getGroupId());
                aromaContainer.addView(aromaView);

                index ++;
                if (index >= maxCount) break;
            }
        }
    }
}
