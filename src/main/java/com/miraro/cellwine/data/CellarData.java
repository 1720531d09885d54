package com.miraro.cellwine.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CellarData  implements Parcelable
{
	JSONObject json;
	
	public CellarData(JSONObject json)
	{
		// The object is kept as given, and every getter reads from it directly.
		this.json = json;
	}

	public String getCellarId()
	{
		try 
		{
			return json.getString("cellar_id");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
		
	}
	public String getImageUrl()
	{
		String url;
		try 
		{
			url = json.getString("cellar_image_url");
			if (url.equals("null") || url.equals(""))
			{
				url = "http://";
			}
			return url;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "http://";
	}
	
	public String getName()
	{
		try 
		{
			return json.getString("name");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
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
	
	protected CellarData(Parcel in) 
    {
		
        try 
        {
        	json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
		} 
        catch (JSONException e) 
        {
			e.printStackTrace();
		}
	}

	public static final Creator<CellarData> CREATOR = new Creator<CellarData>()
	{
		@Override
		public CellarData createFromParcel(Parcel in)
		{
			return new CellarData(in);
		}

		@Override
		public CellarData[] newArray(int size)
		{
			return new CellarData[size];
		}
	};
}
