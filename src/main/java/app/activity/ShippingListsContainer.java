package app.activity;

import androidx.room.Entity;

import java.util.ArrayList;

import json.Exposed;
import json.SerializedName;

@Entity
public class ShippingListsContainer {
    /**
     * Stays null unless deserialization fills it, so callers must check before iterating.
     */
    @Exposed
    @SerializedName("memberShippingLists")
    private ArrayList<ShippingList> memberShippingLists = null;
    public ArrayList<ShippingList> getMemberShippingLists() { return memberShippingLists; }
}
