package com.miraro.cellwine.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VendorData  implements Parcelable
{	
	JSONObject json;
	
	public VendorData(JSONObject json)
	{
		// The object is kept as given, and ShippingListDetailData passes an empty one when
		// vendor_info is absent, so every getter then takes its fallback.
		this.json = json;
	}
	
	public String getCoverUrl()
	{
		String url;
		try 
		{
			url = json.getString("coverUrl");
			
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
	
	public String getImageUrl()
	{
		String url;
		try 
		{
			url = json.getString("image_url");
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
	

	public String getVendorId()
	{
		try 
		{
			return json.getString("vendor_id");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * id and vendor_id are separate keys, and this reads id only.
	 */
	public String getId()
	{
		try 
		{
			return json.getString("id");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public String getVendorStory()
	{
		try 
		{
			return json.getString("vendor_story");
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
	
	protected VendorData(Parcel in) 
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

	public static final Creator<VendorData> CREATOR = new Creator<VendorData>()
	{
		@Override
		public VendorData createFromParcel(Parcel in)
		{
			return new VendorData(in);
		}

		@Override
		public VendorData[] newArray(int size)
		{
			return new VendorData[size];
		}
	};
}
