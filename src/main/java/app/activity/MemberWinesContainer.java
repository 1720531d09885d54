/*
 * Wraps the JSON "memberWines" array, which Gson maps into MemberWine records; the list stays null
 * when that key is absent.
 */
package app.activity;

import com.miraro.cellwine.room.local_storage_data.MemberWine;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberWinesContainer {

    @Expose
    @SerializedName("memberWines")
    private ArrayList<MemberWine> memberWines = null;

    public ArrayList<MemberWine> getMemberWines() {
        return memberWines;
    }
}
