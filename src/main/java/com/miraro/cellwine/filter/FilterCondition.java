/*
 * Holds one set of filter choices: an enabled flag, six string lists, a tag list read back as
 * country codes, year and price bounds, a keyword, search text and a sort order, carried between
 * Android components as a Parcel. The setters keep the caller's list references, so edits made
 * through either side show in both. writeToParcel and the Parcel constructor must handle fields in
 * the same order, and each list is preceded by a presence byte so a null list comes back null
 * rather than empty. toSqlInList turns the vendor ids into quoted text for an SQL IN clause.
 */
package com.miraro.cellwine.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable set of filter criteria. Year and price bounds start at -1, and the six attribute lists
 * and the country codes in tags start empty.
 */
public class FilterCondition implements Parcelable {
    public static final Creator<FilterCondition> CREATOR = new Creator<FilterCondition>() {
        @Override
        public FilterCondition createFromParcel(Parcel in) {
            return new FilterCondition(in);
        }

        @Override
        public FilterCondition[] newArray(int size) {
            return new FilterCondition[size];
        }
    };
    private boolean enabled;

    private ArrayList<String> colors;
    private ArrayList<String> varietals;
    private ArrayList<String> countries;
    private ArrayList<String> vintages;
    private ArrayList<String> volumes;
    private ArrayList<String> vendors;

    private int minYear = -1;
    private int maxYear = -1;
    private int minPrice = -1;
    private int maxPrice = -1;
    private String keyword = "";
    private String searchText = "";

    /**
     * No method here reads or sets sortOrder; it is only carried through the Parcel and is 0 after
     * the no-argument constructor.
     */
    private int sortOrder;

    /**
     * Held as a List but returned by getCountryCodes as an ArrayList; both constructors create an
     * ArrayList.
     */
    private List<String> tags;

    public FilterCondition() {
        colors = new ArrayList<>();
        varietals = new ArrayList<>();
        countries = new ArrayList<>();
        vintages = new ArrayList<>();
        volumes = new ArrayList<>();
        vendors = new ArrayList<>();
        tags = new ArrayList<>();
    }

    /**
     * Reads exactly the sequence writeToParcel writes: searchText, sortOrder, the lists colors,
     * varietals, countries, vintages, volumes, vendors, then enabled, minYear, maxYear, minPrice,
     * maxPrice, keyword and tags; reordering either side shifts every later value.
     */
    protected FilterCondition(Parcel in) {
        searchText = in.readString();
        sortOrder = in.readInt();
        // A byte of 1 means a list follows and readList adds its items to the new list; any other
        // byte restores null.
        if (in.readByte() == 1) {
            colors = new ArrayList<>();
            in.readList(colors, String.class.getClassLoader());
        } else {
            colors = null;
        }
        if (in.readByte() == 1) {
            varietals = new ArrayList<>();
            in.readList(varietals, String.class.getClassLoader());
        } else {
            varietals = null;
        }
        if (in.readByte() == 1) {
            countries = new ArrayList<>();
            in.readList(countries, String.class.getClassLoader());
        } else {
            countries = null;
        }
        if (in.readByte() == 1) {
            vintages = new ArrayList<>();
            in.readList(vintages, String.class.getClassLoader());
        } else {
            vintages = null;
        }
        if (in.readByte() == 1) {
            volumes = new ArrayList<>();
            in.readList(volumes, String.class.getClassLoader());
        } else {
            volumes = null;
        }
        if (in.readByte() == 1) {
            vendors = new ArrayList<>();
            in.readList(vendors, String.class.getClassLoader());
        } else {
            vendors = null;
        }
        // Any non-zero byte reads as true.
        enabled = in.readByte() != 0;
        minYear = in.readInt();
        maxYear = in.readInt();
        minPrice = in.readInt();
        maxPrice = in.readInt();
        keyword = in.readString();
        if (in.readByte() == 1) {
            tags = new ArrayList<>();
            in.readList(tags, String.class.getClassLoader());
        } else {
            tags = null;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * The list is stored without a copy, and null is accepted and later parcelled as a missing
     * list.
     */
    public void setCountries(ArrayList<String> countries) {
        this.countries = countries;
    }

    public void setVintages(ArrayList<String> vintages) {
        this.vintages = vintages;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }

    public void setVolumes(ArrayList<String> volumes) {
        this.volumes = volumes;
    }

    public ArrayList<String> getVendors() {
        return vendors;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getVarietals() {
        return varietals;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getMinYear() {
        return minYear;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public ArrayList<String> getCountries() {
        return countries;
    }

    /**
     * Builds the inside of an SQL IN list from the vendor ids, e.g. ["a", "b'c"] gives 'a','b''c',
     * and an empty list gives "". getVendors must not return null, since the loop iterates it
     * directly.
     */
    public String toSqlInList() {
        String result = "", tmp;
        for (String vendorId : getVendors()) {
            // double single quotes so an id can't break out of the literal
            tmp = String.format("'%s',", String.valueOf(vendorId).replace("'", "''"));
            result += tmp;
        }
        // cut the ,
        if (result.length() > 0) {
            // Runs only for a non-empty result, so the index is at least 0; "'a','b'," becomes
            // "'a','b'".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public ArrayList<String> getVintages() {
        return vintages;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public ArrayList<String> getVolumes() {
        return volumes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVendors(ArrayList<String> vendors) {
        this.vendors = vendors;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Writes in the order the Parcel constructor reads; a new field must be added at the same spot
     * in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchText);
        dest.writeInt(sortOrder);
        // Byte 0 marks a null list and byte 1 a list that follows, so an empty list and a null one
        // stay distinct after a round trip.
        if (colors == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(colors);
        }
        if (varietals == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(varietals);
        }
        if (countries == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(countries);
        }
        if (vintages == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(vintages);
        }
        if (volumes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(volumes);
        }
        if (vendors == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(vendors);
        }
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(minYear);
        dest.writeInt(maxYear);
        dest.writeInt(minPrice);
        dest.writeInt(maxPrice);
        dest.writeString(keyword);
        if (tags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(tags);
        }
    }

    public ArrayList<String> getCountryCodes() {
        // The unchecked cast works only while tags is an ArrayList or null, so setTags must be
        // given an ArrayList for this getter to succeed.
        return (ArrayList<String>) tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
