/*
 * Wraps the JSON "memberShippingLists" array that Gson maps into ShippingList records; the list
 * stays null if that key is missing.
 */
package app.activity;

import androidx.room.Entity;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class ShippingListsContainer {
    @Expose
    @SerializedName("memberShippingLists")
    private ArrayList<ShippingList> memberShippingLists = null;
    public ArrayList<ShippingList> getMemberShippingLists() { return memberShippingLists; }
}
