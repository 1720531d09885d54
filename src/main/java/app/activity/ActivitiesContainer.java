package app.activity;

import java.util.ArrayList;

import json.Exposed;
import json.SerializedName;

public class ActivitiesContainer {
    /**
     * Stays null unless deserialization fills it, so callers must check for null.
     */
    @Exposed
    @SerializedName("memberActivities")
    private ArrayList<MemberActivity> memberActivities = null;
    public ArrayList<MemberActivity> getMemberActivities() {
        return memberActivities;
    }

}
