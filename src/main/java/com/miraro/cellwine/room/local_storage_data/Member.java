/*
 * Holds a member's profile and Wine Lover plan details in three forms: filled from JSON through
 * Gson keys, stored as a Room row keyed by id, and passed between Android components as a
 * Parcelable. Most fields are plain values with plain accessors. Two methods turn server strings
 * into app resources: the plan name picks a localized label, and the card brand picks a card icon.
 * writeToParcel and the Parcel constructor must process fields in the same order, using presence
 * bytes for nullable integers and a three-state byte for the nullable verified flag.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.miraro.cellwine.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class Member implements Parcelable {

    /**
     * Android calls this creator to rebuild a Member from a parcel; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Member> CREATOR =
            new Parcelable.Creator<Member>() {
                @Override
                public Member createFromParcel(Parcel source) {
                    return new Member(source);
                }

                @Override
                public Member[] newArray(int size) {
                    return new Member[size];
                }
            };
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("birthday")
    private String birthday;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("followerCount")
    private String followerCount;
    @Expose
    @SerializedName("followingCount")
    private String followingCount;
    @Expose
    @SerializedName("followingStatus")
    private String followingStatus;
    /**
     * The JSON id is the table's primary key; it may be null until JSON or setId supplies it.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private Integer id;
    @Expose
    @SerializedName("idCardUrl")
    private String idCardUrl;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Boxed so that an unknown verification state stays null, apart from true and false. The
     * parcel code keeps that third state.
     */
    @Expose
    @SerializedName("isVerified")
    private Boolean verified;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("languageCode")
    private String languageCode;
    @Expose
    @SerializedName("locationCountryCode")
    private String locationCountryCode;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("realName")
    private String realName;
    @Expose
    @SerializedName("referralCodeId")
    private Integer referralCodeId;
    @Expose
    @SerializedName("sha")
    private String sha;
    @Expose
    @SerializedName("socialStatus")
    private String socialStatus;
    @Expose
    @SerializedName("stripeCustomerId")
    private String stripeCustomerId;
    @Expose
    @SerializedName("vendorId")
    private String vendorId;

    // ===== Wine Lover Plan（memberPlan* 鍵） =====
    @Expose
    @SerializedName("memberPlanStatus")
    private boolean memberPlanStatus;       // true/false

    /**
     * A primitive, so a missing JSON key leaves it false; isMemberPlanPaid reads this same value.
     */
    @Expose
    @SerializedName("memberPlanPayment")
    private boolean memberPlanPayment;      // true/false

    /**
     * getPlanDisplayName matches this value exactly against its known plan names.
     */
    @Expose
    @SerializedName("memberPlanName")
    private String memberPlanName;          // e.g. "YEARLY_PLAN"

    @Expose
    @SerializedName("memberPlanEndsAt")
    private String memberPlanEndsAt;

    @Expose
    @SerializedName("memberPlanStartsAt")
    private String memberPlanStartsAt;

    /**
     * A non-empty value is what isMemberPlanAutoUpdate reports as automatic renewal.
     */
    @Expose
    @SerializedName("memberPlanAutoUpdateAt")
    private String memberPlanAutoUpdateAt;


    /**
     * getCardIconResId matches this value exactly, case included, against its list of brand names.
     */
    @Expose
    @SerializedName("memberPlanCardBrand")
    private String memberPlanCardBrand;

    @Expose
    @SerializedName("memberPlanCardLastFour")
    private String memberPlanCardLastFour;



    /**
     * Mirrors writeToParcel field for field. Any field added to one side must be added at the same
     * position on the other.
     */
    protected Member(Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readInt();
        this.sha = in.readString();
        this.name = in.readString();
        this.realName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.city = in.readString();
        this.birthday = in.readString();
        this.country = in.readString();
        this.address = in.readString();
        this.imageUrl = in.readString();
        this.currency = in.readString();
        this.language = in.readString();
        this.languageCode = in.readString();
        // A presence byte of 0 means null; otherwise an int follows.
        this.referralCodeId = in.readByte() == 0 ? null : in.readInt();
        this.stripeCustomerId = in.readString();
        this.followingCount = in.readString();
        this.followerCount = in.readString();
        this.socialStatus = in.readString();
        this.locationCountryCode = in.readString();
        this.followingStatus = in.readString();
        this.idCardUrl = in.readString();
        // 2 marks a null value
        byte isVerifiedVal = in.readByte();
        // Any byte other than 0 or 2 reads as true, so the written values 1 and 0 come back as
        // true and false.
        this.verified = isVerifiedVal == 2 ? null : isVerifiedVal != 0;
        this.vendorId = in.readString();
        // The primitive plan flags take one byte each and have no null state.
        this.memberPlanStatus = in.readByte() != 0;
        this.memberPlanPayment = in.readByte() != 0;
        this.memberPlanName = in.readString();
        this.memberPlanEndsAt = in.readString();
        this.memberPlanStartsAt = in.readString();
        this.memberPlanAutoUpdateAt = in.readString();
        this.memberPlanCardBrand = in.readString();
        this.memberPlanCardLastFour = in.readString();

    }

    /**
     * Leaves every object field null and both plan flags false until setters or Gson fill them.
     */
    public Member() {
    }

    public String getMemberPlanAutoUpdateAt() {
        return memberPlanAutoUpdateAt;
    }

    /**
     * The plan renews by itself while the server gives its next renewal date.
     */
    public boolean isMemberPlanAutoUpdate() {
        return memberPlanAutoUpdateAt != null && !memberPlanAutoUpdateAt.isEmpty();
    }

    public String getMemberPlanCardBrand() {
        // A null brand is replaced in the field itself, so after this call writeToParcel writes ""
        // instead of null.
        if (memberPlanCardBrand == null) {
            memberPlanCardBrand = "";
        }
        return memberPlanCardBrand;
    }

    public String getMemberPlanCardLastFour() {
        return memberPlanCardLastFour;
    }

    public String getMemberPlanEndsAt() {
        return memberPlanEndsAt;
    }

    public String getMemberPlanName() {
        return memberPlanName;
    }

    public String getMemberPlanStartsAt() {
        return memberPlanStartsAt;
    }

    /**
     * Returns the same value as isMemberPlanActive.
     */
    public boolean isMemberPlanStatus() {
        return memberPlanStatus;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Maps the stored plan name to a localized label; a null context gives "". For
     * "wine-lover-member-monthly" it returns the monthly label.
     */
    public String getPlanDisplayName(Context context) {
        if (context == null) return "";
        try {
            // A switch on a null String throws NullPointerException. The catch absorbs it, so a
            // missing plan name falls through to the free label.
            switch (getMemberPlanName()) {
                case "free":
                    return context.getString(R.string.k_6_4_setting_yourplan_free);
                case "wine-lover-member-monthly":
                    return context.getString(R.string.k_6_4_setting_yourplan_monthly);
                case "YEARLY_PLAN":
                    return context.getString(R.string.k_6_4_setting_yourplan_yearly);
            }
        } catch (Exception ignored) {
        }
        // Unknown plan names also end here, so the free label is the fallback for every value the
        // switch does not match.
        return context.getString(R.string.k_6_4_setting_yourplan_free);
    }

    public String getRealName() {
        return realName;
    }

    public Integer getReferralCodeId() {
        return referralCodeId;
    }

    public String getSha() {
        return sha;
    }

    public String getSocialStatus() {
        return socialStatus;
    }

    public String getStripeCustomerId() {
        return stripeCustomerId;
    }

    public String getVendorId() {
        return vendorId;
    }

    /**
     * Returns the same flag as isMemberPlanPayment.
     */
    public boolean isMemberPlanPaid() {
        return isMemberPlanPayment();
    }

    public boolean isMemberPlanPayment() {
        return memberPlanPayment;
    }

    /**
     * Returns the same flag as isMemberPlanStatus.
     */
    public boolean isMemberPlanActive() {
        return memberPlanStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
    }

    public void setFollowingStatus(String followingStatus) {
        this.followingStatus = followingStatus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLocationCountryCode(String locationCountryCode) {
        this.locationCountryCode = locationCountryCode;
    }

    public void setMemberPlanAutoUpdateAt(String memberPlanAutoUpdateAt) {
        this.memberPlanAutoUpdateAt = memberPlanAutoUpdateAt;
    }

    public void setMemberPlanCardBrand(String memberPlanCardBrand) {
        this.memberPlanCardBrand = memberPlanCardBrand;
    }

    public void setMemberPlanCardLastFour(String memberPlanCardLastFour) {
        this.memberPlanCardLastFour = memberPlanCardLastFour;
    }

    public void setMemberPlanEndsAt(String memberPlanEndsAt) {
        this.memberPlanEndsAt = memberPlanEndsAt;
    }

    public void setMemberPlanName(String memberPlanName) {
        this.memberPlanName = memberPlanName;
    }

    public void setMemberPlanPayment(boolean memberPlanPayment) {
        this.memberPlanPayment = memberPlanPayment;
    }

    public void setMemberPlanStartsAt(String memberPlanStartsAt) {
        this.memberPlanStartsAt = memberPlanStartsAt;
    }

    public void setMemberPlanStatus(boolean memberPlanStatus) {
        this.memberPlanStatus = memberPlanStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReferralCodeId(Integer referralCodeId) {
        this.referralCodeId = referralCodeId;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public void setSocialStatus(String socialStatus) {
        this.socialStatus = socialStatus;
    }

    public void setStripeCustomerId(String stripeCustomerId) {
        this.stripeCustomerId = stripeCustomerId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Goes through getMemberPlanCardBrand, so a null brand becomes "" and takes the default icon.
     * Matching is exact, so "VISA" gets the generic icon while "Visa" gets the Visa icon.
     */
    public int getCardIconResId() {
        switch (getMemberPlanCardBrand()) {
            case "Visa":
                return R.mipmap.visa_24;
            case "MasterCard":
                return R.mipmap.mastercard_24;
            case "American Express":
                return R.mipmap.amexcard_24;
            case "Discover":
                return R.mipmap.discovercard_24;
            case "JCB":
                return R.mipmap.jcbcard_24;
            case "Diners Club":
                return R.mipmap.diners_club_24;
            case "UnionPay":
                return R.mipmap.union_pay_24;
            default:
                return R.mipmap.othercard_24;
        }

    }

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFollowingCount() {
        return followingCount;
    }

    public String getFollowingStatus() {
        return followingStatus;
    }

    public Integer getId() {
        return id;
    }

    public String getIdCardUrl() {
        return idCardUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean isVerified() {
        return verified;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Writes the fields in the fixed order that the Parcel constructor reads them. Nullable
     * integers carry a 0/1 presence byte, and the verified flag uses one three-state byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeString(this.sha);
        dest.writeString(this.name);
        dest.writeString(this.realName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.city);
        dest.writeString(this.birthday);
        dest.writeString(this.country);
        dest.writeString(this.address);
        dest.writeString(this.imageUrl);
        dest.writeString(this.currency);
        dest.writeString(this.language);
        dest.writeString(this.languageCode);
        if (this.referralCodeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.referralCodeId);
        }
        dest.writeString(this.stripeCustomerId);
        dest.writeString(this.followingCount);
        dest.writeString(this.followerCount);
        dest.writeString(this.socialStatus);
        dest.writeString(this.locationCountryCode);
        dest.writeString(this.followingStatus);
        dest.writeString(this.idCardUrl);
        // Uses 2 for null, 1 for true and 0 for false, so one byte carries all three states of the
        // boxed flag.
        if (this.verified == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.verified ? 1 : 0));
        }
        dest.writeString(this.vendorId);
        // Plan flags are written as single bytes, 1 for true and 0 for false, and are read back as
        // anything non-zero meaning true.
        dest.writeByte((byte) (this.memberPlanStatus ? 1 : 0));
        dest.writeByte((byte) (this.memberPlanPayment ? 1 : 0));
        dest.writeString(this.memberPlanName);
        dest.writeString(this.memberPlanEndsAt);
        dest.writeString(this.memberPlanStartsAt);
        dest.writeString(this.memberPlanAutoUpdateAt);
        dest.writeString(this.memberPlanCardBrand);
        dest.writeString(this.memberPlanCardLastFour);

    }

    public String getLocationCountryCode() {
        return locationCountryCode;
    }


}
