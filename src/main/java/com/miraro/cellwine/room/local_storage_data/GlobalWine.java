/*
 * Holds one wine record in three forms: filled from JSON through Gson's Expose and SerializedName
 * keys, stored as a Room table row keyed by the JSON id held in wineId, and passed between Android
 * components as a Parcelable. The nested Region, WineImageset and Winery types follow the same
 * JSON-plus-parcel pattern and travel inside the outer parcel. Many getters replace a null field
 * with an empty string or an empty object, so callers read non-null text. The getter for the
 * vintage list also reorders that list. writeToParcel and the Parcel constructor must handle
 * fields in exactly the same order, because a parcel carries no field names.
 */
package com.miraro.cellwine.room.local_storage_data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Entity
public class GlobalWine implements Parcelable {

    /**
     * Android calls this creator to rebuild a GlobalWine from a parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<GlobalWine> CREATOR =
            new Parcelable.Creator<GlobalWine>() {
                @Override
                public GlobalWine createFromParcel(Parcel source) {
                    return new GlobalWine(source);
                }

                @Override
                public GlobalWine[] newArray(int size) {
                    return new GlobalWine[size];
                }
            };
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    @Expose
    @SerializedName("foodpairingId")
    private String foodpairingId;
    /**
     * Null means the JSON had no vintages. getGlobalVintageWines sorts this same list in place
     * each time it is read.
     */
    @Expose
    @SerializedName("globalVintageWines")
    private List<GlobalVintageWine> globalVintageWines = null;
    @Expose
    @SerializedName("grape")
    private String grape;
    /**
     * The JSON key id is stored as wineId and is the table's primary key; it stays null until JSON
     * or setId supplies it.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private Integer wineId;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("name")
    private String wineName;
    /**
     * Can be null when the JSON has no region; getRegion hides that from callers.
     */
    @Expose
    @SerializedName("region")
    private GlobalWine.Region region;
    @Expose
    @SerializedName("style")
    private String style;
    @Expose
    @SerializedName("temperature")
    private String temperature;
    @Expose
    @SerializedName("wineImageset")
    private List<GlobalWine.WineImageset> wineImagesets = null;
    @Expose
    @SerializedName("wineSha")
    private String wineSha;
    @Expose
    @SerializedName("winery")
    private GlobalWine.Winery winery;
    @Expose
    @SerializedName("wineryName")
    private String wineryName;

    public GlobalWine() {
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFoodpairingId(String foodpairingId) {
        this.foodpairingId = foodpairingId;
    }

    public void setGlobalVintageWines(List<GlobalVintageWine> globalVintageWines) {
        this.globalVintageWines = globalVintageWines;
    }

    public void setGrape(String grape) {
        this.grape = grape;
    }

    public void setId(Integer id) {
        this.wineId = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.wineName = name;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWineImagesets(List<WineImageset> wineImagesets) {
        this.wineImagesets = wineImagesets;
    }

    public void setWineSha(String wineSha) {
        this.wineSha = wineSha;
    }

    public void setWinery(Winery winery) {
        this.winery = winery;
    }

    public void setWineryName(String wineryName) {
        this.wineryName = wineryName;
    }

    /**
     * Null-to-empty getter: callers get "" and never null.
     */
    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    /**
     * Because getRegion never returns null and Region.getRegions never returns null, these checks
     * reduce to whether the region list is empty. For regions ["A", "B"] the result is "A"; with
     * no region or an empty list it is "".
     */
    public String getFirstRegionName() {
        if (getRegion() == null) {
            return "";
        }
        if (getRegion().getRegions() == null) {
            return "";
        }
        if (getRegion().getRegions().size() == 0) {
            return "";
        }
        return getRegion().getRegions().get(0);
    }

    public String getFoodpairingId() {
        return foodpairingId;
    }

    /**
     * Sorts the stored list in place on every call, newest vintage first, and returns that same
     * instance. Holders of an earlier reference see it reordered. A wine without vintages gives null.
     */
    public List<GlobalVintageWine> getGlobalVintageWines() {
        // Collections.sort is stable, so wines with equal vintages keep their previous relative
        // order. Every element's getVintage() must be non-null, because the comparator calls
        // compareTo on it.
        if (globalVintageWines != null) Collections.sort(globalVintageWines, new ImageUrlComparator());
        return globalVintageWines;
    }

    public String getGrape() {
        return grape == null ? "" : grape;
    }

    public Integer getId() {
        return wineId;
    }

    public String getImageUrl() {
        // A missing URL comes back as a bare scheme prefix instead of null.
        return imageUrl == null ? "http://" : imageUrl;
    }

    public String getName() {
        return wineName == null ? "" : wineName;
    }

    public GlobalWine.Region getRegion() {
        // When no region is set, a new empty Region is built on every call and is not stored in
        // the field. Changes made to that returned object are therefore lost.
        return region == null ? new GlobalWine.Region() : region;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public String getTemperature() {
        return temperature;
    }

    public List<GlobalWine.WineImageset> getWineImagesets() {
        return wineImagesets;
    }

    public String getWineSha() {
        return wineSha == null ? "" : wineSha;
    }

    public GlobalWine.Winery getWinery() {
        return winery;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor mirrors one for one. A
     * reordering on either side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt cannot carry a null Integer, so a presence byte comes first: 0 for null, or 1
        // followed by the value.
        if (this.wineId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.wineId);
        }
        dest.writeString(this.wineSha);
        dest.writeString(this.wineName);
        // writeValue records the Parcelable's class along with its data, so the constructor can
        // rebuild it with readValue and the matching class loader.
        dest.writeValue(this.region);
        dest.writeString(this.brand);
        dest.writeString(this.color);
        dest.writeString(this.grape);
        dest.writeString(this.style);
        dest.writeString(this.imageUrl);
        dest.writeString(this.countryCode);
        dest.writeString(this.temperature);
        dest.writeString(this.foodpairingId);
        dest.writeValue(this.winery);
        dest.writeString(this.wineryName);
        // The presence byte keeps a null list distinct from an empty one after the round trip.
        if (this.globalVintageWines == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.globalVintageWines);
        }
        if (this.wineImagesets == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.wineImagesets);
        }
    }

    public String getWineryName() {
        return wineryName == null ? "" : wineryName;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Each presence byte decides whether
     * a value or list follows.
     */
    protected GlobalWine(Parcel in) {
        this.wineId = in.readByte() == 0 ? null : in.readInt();
        this.wineSha = in.readString();
        this.wineName = in.readString();
        // readValue returns Object, so the result is cast back to the nested type that writeValue
        // stored.
        this.region = (GlobalWine.Region) in.readValue(GlobalWine.Region.class.getClassLoader());
        this.brand = in.readString();
        this.color = in.readString();
        this.grape = in.readString();
        this.style = in.readString();
        this.imageUrl = in.readString();
        this.countryCode = in.readString();
        this.temperature = in.readString();
        this.foodpairingId = in.readString();
        this.winery = (GlobalWine.Winery) in.readValue(GlobalWine.Winery.class.getClassLoader());
        this.wineryName = in.readString();
        // Only a marker of 1 leads to a list read; the list is created first, because readList
        // fills an existing list rather than returning one.
        if (in.readByte() == 1) {
            this.globalVintageWines = new ArrayList<>();
            in.readList(this.globalVintageWines, GlobalVintageWine.class.getClassLoader());
        } else {
            this.globalVintageWines = null;
        }
        if (in.readByte() == 1) {
            this.wineImagesets = new ArrayList<>();
            in.readList(this.wineImagesets, GlobalWine.WineImageset.class.getClassLoader());
        } else {
            this.wineImagesets = null;
        }
    }

    /**
     * Region data from the JSON region object. Its nullable id and regions list are parceled
     * behind presence bytes, just as in the outer class.
     */
    public static class Region implements Parcelable {

        public static final Parcelable.Creator<GlobalWine.Region> CREATOR = new Parcelable.Creator<GlobalWine.Region>() {
            @Override
            public GlobalWine.Region createFromParcel(Parcel source) {
                return new GlobalWine.Region(source);
            }

            @Override
            public GlobalWine.Region[] newArray(int size) {
                return new GlobalWine.Region[size];
            }
        };
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("regions")
        private List<String> regions = null;
        @Expose
        @SerializedName("smallestRegionName")
        private String smallestRegionName;

        public Region() {
        }

        public List<String> getRegions() {
            // A missing list comes back as a new empty list that is not stored, so adding to it
            // does not change the region.
            return regions == null ? new ArrayList<>() : regions;
        }

        public String getSmallestRegionName() {
            return smallestRegionName == null ? "" : smallestRegionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void setRegions(List<String> regions) {
            this.regions = regions;
        }

        public void setSmallestRegionName(String smallestRegionName) {
            this.smallestRegionName = smallestRegionName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (this.id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.id);
            }
            // A presence byte keeps a null regions list apart from an empty one, matching the
            // check in the Parcel constructor.
            if (this.regions == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(this.regions);
            }
            dest.writeString(this.smallestRegionName);
        }

        protected Region(Parcel in) {
            this.id = in.readByte() == 0 ? null : in.readInt();
            if (in.readByte() == 1) {
                this.regions = new ArrayList<>();
                in.readList(this.regions, String.class.getClassLoader());
            } else {
                this.regions = null;
            }
            this.smallestRegionName = in.readString();
        }

    }

    /**
     * One image entry from the JSON wineImageset array. It writes two nullable integers, each
     * behind its own presence byte, then the two strings, and its constructor reads them back in
     * that order.
     */
    public static class WineImageset implements Parcelable {

        public static final Parcelable.Creator<GlobalWine.WineImageset> CREATOR = new Parcelable.Creator<GlobalWine.WineImageset>() {
            @Override
            public GlobalWine.WineImageset createFromParcel(Parcel source) {
                return new GlobalWine.WineImageset(source);
            }

            @Override
            public GlobalWine.WineImageset[] newArray(int size) {
                return new GlobalWine.WineImageset[size];
            }
        };
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("imageId")
        private Integer imageId;
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;
        @Expose
        @SerializedName("vintage")
        private String vintage;

        public WineImageset() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (this.id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.id);
            }
            if (this.imageId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.imageId);
            }
            dest.writeString(this.imageUrl);
            dest.writeString(this.vintage);
        }

        protected WineImageset(Parcel in) {
            this.id = in.readByte() == 0 ? null : in.readInt();
            this.imageId = in.readByte() == 0 ? null : in.readInt();
            this.imageUrl = in.readString();
            this.vintage = in.readString();
        }

    }

    /**
     * Winery data from the JSON winery object; it travels inside the outer parcel through
     * writeValue and readValue.
     */
    public static class Winery implements Parcelable {

        public static final Parcelable.Creator<GlobalWine.Winery> CREATOR = new Parcelable.Creator<GlobalWine.Winery>() {
            @Override
            public GlobalWine.Winery createFromParcel(Parcel source) {
                return new GlobalWine.Winery(source);
            }

            @Override
            public GlobalWine.Winery[] newArray(int size) {
                return new GlobalWine.Winery[size];
            }
        };
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("name")
        private String name;

        public Winery() {
        }

        /**
         * Unlike the outer getWineryName, this getter can return null.
         */
        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (this.id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.id);
            }
            dest.writeString(this.name);
        }

        protected Winery(Parcel in) {
            this.id = in.readByte() == 0 ? null : in.readInt();
            this.name = in.readString();
        }

    }

    // Orders vintage wines by vintage, descending
    public class ImageUrlComparator implements Comparator<GlobalVintageWine> {

        /**
         * The arguments are swapped, which makes the order descending. For vintages 2015 and 2018,
         * compare(w2015, w2018) returns 2018's compareTo of 2015, a positive value, so the 2015
         * wine sorts after the 2018 wine.
         */
        @Override
        public int compare(GlobalVintageWine wine1, GlobalVintageWine wine2)
        {
            return wine2.getVintage().compareTo(wine1.getVintage());
        }
    }
    
}
