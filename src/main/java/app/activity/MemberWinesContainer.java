package app.activity;

import com.miraro.cellwine.room.local_storage_data.MemberWine;

import java.util.ArrayList;

import json.Exposed;
import json.SerializedName;

public class MemberWinesContainer {

    /**
     * Stays null unless deserialization fills it, so callers must check before iterating.
     */
    @Exposed
    @SerializedName("memberWines")
    private ArrayList<MemberWine> memberWines = null;

    public ArrayList<MemberWine> getMemberWines() {
        return memberWines;
    }
}
