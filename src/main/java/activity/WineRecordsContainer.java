/*
 * Gson target that reads the answer's memberSearchKeywords array into keyword records; the list
 * stays null when that key is absent.
 */
package activity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.activity.WineRecord;

public class WineRecordsContainer {
    @SerializedName("memberSearchKeywords")
    private ArrayList<WineRecord> wineRecords = null;

    public ArrayList<WineRecord> getWineRecords() {
        return wineRecords;
    }
}
