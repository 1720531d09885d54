package app.activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's member status: the member's promotions and the totals of cellars and wines.
 */
public class ProfileHelper {
    @SerializedName("memberPromotions")
    private List<MemberPromotion> promotions;
    private int totalCellar;
    private int totalMemberWine;

    public List<MemberPromotion> getPromotions() {
        return promotions;
    }

    public int getTotalCellar() {
        return totalCellar;
    }

    public int getTotalMemberWine() {
        return totalMemberWine;
    }
}
