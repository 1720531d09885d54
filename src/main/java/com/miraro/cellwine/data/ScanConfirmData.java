package com.miraro.cellwine.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanConfirmData implements Parcelable
{
    JSONObject json;

    private Uri imageUri;

    private boolean confirmed = false;

    private boolean selected = false;

    private int index = 0;

    public ScanConfirmData(String json)
    {

        // Pre-set to an empty object so that a parse failure below still leaves a usable, non-null
        // object.
        this.json = new JSONObject();

        try
        {
            this.json = new JSONObject(json);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void confirm()
    {
        confirmed = true;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public int getWineScanCount()
    {
        return json.optInt("wineScanCount");
    }

    public String getFirstWineSha()
    {
        // Returns "" when the array is absent, and an empty array also gives "" because
        // optString(0) has no element to read.
        return json.optJSONArray("globalWineShas") == null ? "" : json.optJSONArray("globalWineShas").optString(0);
    }

    public String getFirstScore()
    {
        return json.optJSONArray("scores") == null ? "" : json.optJSONArray("scores").optString(0);
    }

    public String getVersion()
    {
        return json.optString("version");
    }

    public String getImageUrl()
    {
        return json.optString("imageUrl", "http://");
    }

    public String getVintage()
    {
        return json.optString("vintage");
    }

    public JSONArray getGlobalWineShas()
    {
        return json.optJSONArray("globalWineShas");
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        if (json == null)
        {
            out.writeByte((byte) (0x00));
        } else
        {
            out.writeByte((byte) (0x01));
            out.writeString(json.toString());
        }

        // These fields follow the JSON block, so a new field must be appended here and read at the
        // same position in the Parcel constructor.
        out.writeByte((byte) (confirmed ? 0x01 : 0x00));
        out.writeByte((byte) (selected ? 0x01 : 0x00));
        out.writeInt(index);
        out.writeValue(imageUri);
    }

    protected ScanConfirmData(Parcel in)
    {

        try
        {
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        confirmed = in.readByte() != 0x00;
        selected = in.readByte() != 0x00;
        index = in.readInt();
        // readValue needs Uri's class loader to rebuild the Uri written by writeValue, and a null
        // Uri comes back as null.
        imageUri = (Uri) in.readValue(Uri.class.getClassLoader());
    }

    public Uri getImageUri()
    {
        return imageUri;
    }

    public void setImageUri(Uri imageUri)
    {
        this.imageUri = imageUri;
    }

    public static final Creator<ScanConfirmData> CREATOR = new Creator<ScanConfirmData>()
    {
        @Override
        public ScanConfirmData createFromParcel(Parcel in)
        {
            return new ScanConfirmData(in);
        }

        @Override
        public ScanConfirmData[] newArray(int size)
        {
            return new ScanConfirmData[size];
        }
    };
}
