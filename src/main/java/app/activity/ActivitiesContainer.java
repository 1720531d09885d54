/*
 * Wraps the JSON object whose "memberActivities" array Gson maps into MemberActivity records; the
 * list stays null when that key is absent.
 */
package app.activity;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivitiesContainer {
    @Expose
    @SerializedName("memberActivities")
    private ArrayList<MemberActivity> memberActivities = null;
    public ArrayList<MemberActivity> getMemberActivities() {
        return memberActivities;
    }

}
