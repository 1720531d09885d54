package app.activity;

import java.util.ArrayList;

import json.Exposed;
import json.SerializedName;

public class CellarsContainer {

    /**
     * Stays null unless deserialization fills it, so callers must check for null.
     */
    @Exposed
    @SerializedName("memberCellars")
    private ArrayList<Cellar> memberCellars = null;

    public ArrayList<Cellar> getMemberCellars() {
        return memberCellars;
    }
}
