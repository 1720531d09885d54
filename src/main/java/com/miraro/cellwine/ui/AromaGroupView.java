package com.miraro.cellwine.ui;

import android.content.Context;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.miraro.cellwine.data.Gson.aroma.Aroma;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import aroma.AromaGroup;

/**
 * One aroma group as a wrapping row of toggle tags in the group's theme colour.
 */
public class AromaGroupView extends FlexboxLayout {
    private AromaGroup aromaGroup;
    private String themeColor;
    private final List<AromaTagView> tags = new ArrayList<>();

    public AromaGroupView(Context context) {
        super(context);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setAromaGroup(AromaGroup aromaGroup) {
        this.aromaGroup = aromaGroup;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * setAromaGroup and setThemeColor must come first.
     */
    public void setupTags() {
        removeAllViews();
        tags.clear();
        for (Aroma aroma : aromaGroup.getAromas()) {
            AromaTagView tag = new AromaTagView(getContext());
            tag.setThemeColor(themeColor);
            // the group id picks the colour TastingNoteAromaView shows the aroma in
            aroma.setStrength(aromaGroup.getId());
            tag.setAroma(aroma);
            tag.setText(aroma.getName());
            tag.bindClick();
            addView(tag);
            tags.add(tag);
        }
    }

    /**
     * Checks the tag of this aroma, if the group has one.
     */
    public void selectAroma(Aroma aroma) {
        for (AromaTagView tag : tags) {
            if (Objects.equals(tag.getAroma().getAromaId(), aroma.getAromaId())) tag.setChecked(true);
        }
    }

    public ArrayList<Aroma> getSelectedAroma() {
        ArrayList<Aroma> selected = new ArrayList<>();
        for (AromaTagView tag : tags) {
            if (tag.isTagChecked()) selected.add(tag.getAroma());
        }
        return selected;
    }
}
