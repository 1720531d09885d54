/*
 * Parses one shipping order from a JSON string and reads its order number, costs, dates, address,
 * vendor and wine list by key. Each getter catches JSONException and returns "", 0, false or an
 * empty wrapper. Nested data is wrapped on demand: vendor_info becomes a VendorData and every
 * object in shipping_list becomes a WineData, built fresh on each call. Only the JSON text crosses
 * a Parcel, and the SubmitListener attached through setListener stays with the original instance.
 */
package com.miraro.cellwine.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingListDetailData implements Parcelable
{
	JSONObject json;
	
	public SubmitListener listener;
	
	public ShippingListDetailData(String json)
	{
		
		// Starts from an empty object so that a JSON string that fails to parse leaves every
		// getter on its fallback path.
		this.json = new JSONObject();
		try 
		{
			this.json = new JSONObject(json);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
        
	}

	
	public String getOrderNumber()
	{
		try 
		{
			return json.getString("order_number");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public double getShippingFee()
	{
		try 
		{
			return json.getDouble("shipping_fee");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public double getTotalCost()
	{
		try 
		{
			return json.getDouble("total_cost");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public double getWineCost()
	{
		try 
		{
			return json.getDouble("wine_cost");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	public double getVatFee()
	{
		try 
		{
			return json.getDouble("vat_fee");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public String getTransactionDate()
	{
		try 
		{
			// Every hyphen becomes a slash, so "x-y-z" is returned as "x/y/z", and a missing key
			// gives "".
			return json.getString("transaction_date").replaceAll("-", "/");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public String getDeliverAddress()
	{
		try 
		{
			return json.getString("deliver_address");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public VendorData getVendor()
	{
		try 
		{
			return new VendorData(json.getJSONObject("vendor_info"));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		// Returns a VendorData over an empty object rather than null, so callers can chain its
		// getters and get their own fallbacks.
		return new VendorData(new JSONObject());
	}
	
	public String getShippingCode()
	{
		try 
		{
			return json.getString("shipping_code");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public boolean isSubmitted()
	{
		try 
		{
			// Any non-zero integer counts as submitted, and a missing key counts as not submitted.
			return json.getInt("is_submitted") != 0;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public String getCreatedAt()
	{
		try 
		{
			return json.getString("created_at");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public String getCurrency()
	{
		try 
		{
			return json.getString("currency");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return "";
	}

	public ArrayList<WineData> getWines()
	{

		JSONArray arr = new JSONArray();
		try 
		{
			// If the key is missing, arr keeps its empty default and the loop below does nothing.
			arr = json.getJSONArray("shipping_list");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		ArrayList<WineData> wines = new ArrayList<WineData>();
		
		for (int i = 0; i < arr.length(); i++)
		{
			try 
			{
				wines.add(new WineData(arr.getJSONObject(i)));
			} 
			catch (JSONException e) 
			{
				// A non-object entry is skipped on its own, so one bad element drops only that
				// wine and not the whole list.
				e.printStackTrace();
			}
		}
		
		return wines;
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
	
	protected ShippingListDetailData(Parcel in) 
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

	public static final Creator<ShippingListDetailData> CREATOR = new Creator<ShippingListDetailData>()
	{
		@Override
		public ShippingListDetailData createFromParcel(Parcel in)
		{
			return new ShippingListDetailData(in);
		}

		@Override
		public ShippingListDetailData[] newArray(int size)
		{
			return new ShippingListDetailData[size];
		}
	};
	
	public void setListener(SubmitListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Single-method callback whose onResult reports a boolean outcome to whatever holds the public
	 * listener field.
	 */
	public static interface SubmitListener
	{
		public void onResult(boolean result);
	}
}
