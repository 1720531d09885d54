/*
 * Wraps the JSON object whose "memberCellars" array Gson maps into Cellar records; the list is
 * null if that key is absent.
 */
package app.activity;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CellarsContainer {

    @Expose
    @SerializedName("memberCellars")
    private ArrayList<Cellar> memberCellars = null;

    public ArrayList<Cellar> getMemberCellars() {
        return memberCellars;
    }
}
