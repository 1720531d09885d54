/*
 * Lets the user pick one cellar from a row of checkable chips, either from all active cellars or,
 * for a move, from the other cellars. Each load method sets the title, shows the view and observes
 * data through ViewModelObservers. Every emission clears and rebuilds the chips and checks the
 * first one, and the click handlers keep at most one chip checked. Callers read the choice with
 * getCellar and getCellarKey. For a move, setFromSelectedCellarKey must run before
 * loadMoveInCellars, which passes that key to the query.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.miraro.cellwine.R;
import com.miraro.cellwine.cellar.EditCellarActivity;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import app.activity.Cellar;
import app.data.ViewModelObservers;
import app.data.wine.MemberWineDao;

public class WineActionCellarChooseView extends LinearLayout {

    /**
     * The cellar chips currently shown, in display order. The create button is never added here,
     * so it can never be returned as a choice.
     */
    ArrayList<CheckedTextView> cellarViews = new ArrayList<>();
    FlexboxLayout cellarContainer;
    int bottle = 0;
    MemberWine memberWine;

    /**
     * The cellar the wine is leaving; loadMoveInCellars passes it to observeOtherCellars to get
     * the remaining cellars.
     */
    private String selectedCellarKey;

    public WineActionCellarChooseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WineActionCellarChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(this.getContext(), R.layout.wine_action_cellar_chooser, this);
        cellarContainer = findViewById(R.id.flexbox_cellar_layout);
    }

    /**
     * Appends a chip labelled "+ " followed by the add-cellar string, which starts
     * EditCellarActivity from this view's context. It is kept out of cellarViews, so the selection
     * logic ignores it.
     */
    public void addCreateButton(){
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.cellwine_check_text, null);
        CheckedTextView checkText = view.findViewById(R.id.checkText);
        checkText.setText(String.format("+ %s",getContext().getString(R.string.k_T2_0_Navigation_Bar_addcellar)));

        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), EditCellarActivity.class);
                (getContext()).startActivity(intent);
            }
        });

        cellarContainer.addView(view);
    }


    /**
     * Scans every chip and returns true if any is checked, and false when the list is empty.
     */
    public boolean hasCheckedCellar(){
        boolean hasIt = false;
        for(CheckedTextView checkedTextView : cellarViews){
            if(checkedTextView.isChecked()){
                hasIt = true;
            }
        }
        return hasIt;
    }

    public void loadCellars(){
        TextView textView = findViewById(R.id.tv_choose_title);
        textView.setText(R.string.k_9_1_title_choosecellar);
        setVisibility(View.VISIBLE);

        // getContext must be a FragmentActivity, or this cast throws.
        ViewModelObservers viewModelObservers = new ViewModelObservers((FragmentActivity) getContext());
        viewModelObservers.observeActiveCellars(new Observer<Cellar[]>() {
            @Override
            public void onChanged(@Nullable Cellar[] entries) {
                // A null emission leaves the existing chips in place.
                if(entries == null){
                    return;
                }

                // Both the container and the list are cleared on each emission so they stay in
                // step, and an updated cellar list replaces the chips instead of adding to them.
                cellarContainer.removeAllViews();
                cellarViews.clear();

                int i = 0;
                for(Cellar cellar : entries){
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.cellwine_check_text, null);
                    CheckedTextView checkText = view.findViewById(R.id.checkText);
                    checkText.setText(cellar.getName() == null ? "" : cellar.getName());
                    // The cellar id is stored as the tag and read back as text by getCellarKey.
                    checkText.setTag(cellar.getId());
                    checkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unchecking every chip before checking the tapped one makes the group
                            // single-choice.
                            for(CheckedTextView checkedTextView : cellarViews){
                                checkedTextView.setChecked(false);
                            }
                            checkText.setChecked(true);
                        }
                    });

                    // The first cellar is preselected, so after a non-empty load hasCheckedCellar
                    // returns true. With zero cellars, only the create button remains.
                    if(i == 0){
                        checkText.setChecked(true);
                    }

                    cellarViews.add(checkText);
                    cellarContainer.addView(view);
                    i++;
                }
                // The create button is added last, after all the cellar chips.
                addCreateButton();
            }
        });
    }

    public void loadMoveInCellars(){
        TextView textView = findViewById(R.id.tv_choose_title);
        textView.setText(R.string.k_9_1_title_choosecellar_movein);
        setVisibility(View.VISIBLE);
        ViewModelObservers viewModelObservers = new ViewModelObservers((FragmentActivity) getContext());
        // Runs the same rebuild as loadCellars, but over the options returned for
        // selectedCellarKey. The id is turned into a string tag, and no create button is added.
        viewModelObservers.observeOtherCellars(selectedCellarKey, new Observer<MemberWineDao.CellarOption[]>() {
            @Override
            public void onChanged(@Nullable MemberWineDao.CellarOption[] options) {
                if(options == null){
                    return;
                }

                cellarContainer.removeAllViews();
                cellarViews.clear();

                int i = 0;
                for(MemberWineDao.CellarOption option : options){
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.cellwine_check_text, null);
                    CheckedTextView checkText = view.findViewById(R.id.checkText);
                    checkText.setText(String.format("%s",option.cellarName));
                    checkText.setTag(option.cellarId+"");
                    checkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for(CheckedTextView checkedTextView : cellarViews){
                                checkedTextView.setChecked(false);
                            }
                            checkText.setChecked(true);
                        }
                    });

                    if(i == 0){
                        checkText.setChecked(true);
                    }

                    cellarViews.add(checkText);
                    cellarContainer.addView(view);
                    i++;
                }

            }
        });

    }

    public int getBottle(){
        return bottle;
    }

    /**
     * Returns the label of the first checked chip, or an empty string when none is checked.
     */
    public String getCellar(){
        for(CheckedTextView checkedTextView : cellarViews){
            if(checkedTextView.isChecked()){
                return checkedTextView.getText().toString();
            }
        }
        return "";
    }

    /**
     * Returns the tag of the first checked chip as a string, or an empty string when none is
     * checked; for example, id 12 gives "12".
     */
    public String getCellarKey(){
        for(CheckedTextView checkedTextView : cellarViews){
            if(checkedTextView.isChecked()){
                return checkedTextView.getTag()+"";
            }
        }
        return "";
    }

    public void setFromSelectedCellarKey(String selectedCellarKey){
        this.selectedCellarKey = selectedCellarKey;
    }

    public void setMemberWine(MemberWine memberWine) {
        this.memberWine = memberWine;
    }
}
