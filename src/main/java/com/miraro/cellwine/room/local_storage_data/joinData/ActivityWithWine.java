/*
 * Room join result pairing one embedded member activity with the member wines whose memberWineId
 * equals the activity's memberWineId; Room fills both fields on query, and addWine lets code build
 * the list by hand.
 */
package com.miraro.cellwine.room.local_storage_data.joinData;

import androidx.room.Embedded;
import androidx.room.Relation;

import app.activity.MemberActivity;

import com.miraro.cellwine.room.local_storage_data.MemberWine;

import java.util.ArrayList;
import java.util.List;

public class ActivityWithWine {

    @Embedded
    public MemberActivity activity;

    //代表一多關聯
    @Relation(
        parentColumn = "memberWineId",
        entityColumn = "memberWineId"
    )
    public List<MemberWine> wines;

    public void addWine(MemberWine wine) {
        if (wines == null) {
            wines = new ArrayList<>();
        }

        wines.add(wine);
    }

    public MemberActivity getActivity() {
        return activity;
    }

    /**
     * Never returns an empty list: with no wines it returns a new one-element list holding a
     * default MemberWine, so callers can read index 0 without a size check, and that placeholder
     * is not stored in wines.
     */
    public List<MemberWine> getWines() {
        if (wines == null || wines.size() == 0) {
            List<MemberWine> result = new ArrayList<>();
            MemberWine memberWine = new MemberWine();
            result.add(memberWine);
            return result;
        } else {
            return wines;
        }
    }

    public void setActivity(MemberActivity activity) {
        this.activity = activity;
    }
}
