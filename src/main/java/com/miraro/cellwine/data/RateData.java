/*
 * Parses a JSON string into an object and reads four integer values from it by key, falling back
 * to 0 when a key is missing or holds a non-numeric value. The object crosses a Parcel as a flag
 * byte plus its JSON text.
 */
package com.miraro.cellwine.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class RateData implements Parcelable
{	
	private JSONObject json;
	
	public RateData(String json)
	{
		try 
		{
			this.json = new JSONObject(json);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			// An empty object replaces unparseable input, so later getters return 0 rather than
			// reaching a null reference.
			this.json = new JSONObject();
		}
		
	}
	
	public int getAroma()
	{
		try 
		{
			return json.getInt("aroma");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
		
	}
	public int getFlavor()
	{
		try 
		{
			return json.getInt("flavor");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getOverview()
	{
		
		try 
		{
			return json.getInt("overview");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * The total is read as stored, not summed from the other three values.
	 */
	public int getTotal()
	{
		
		try 
		{
			return json.getInt("total");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	@Override
	public int describeContents() {
		return 0;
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
		
	}
	protected RateData(Parcel in) 
    {
		
        try 
        {
        	// Reads the flag first, and only a non-zero flag is followed by a string, matching
        	// writeToParcel.
        	json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
		} 
        catch (JSONException e) 
        {
			e.printStackTrace();
		}
	}

	public static final Creator<RateData> CREATOR = new Creator<RateData>()
	{
		@Override
		public RateData createFromParcel(Parcel in)
		{
			return new RateData(in);
		}

		@Override
		public RateData[] newArray(int size)
		{
			return new RateData[size];
		}
	};
}
