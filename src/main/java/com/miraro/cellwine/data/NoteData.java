/*
 * Parses a JSON string once and exposes six integer scores, each read by key on demand with 0 as
 * the fallback when the key is absent or not numeric. Parcelling writes a presence byte followed
 * by the JSON text, and the Parcel constructor reads them back in that order.
 */
package com.miraro.cellwine.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteData implements Parcelable
{	
	private JSONObject json;
	
	public NoteData(String json)
	{
		try 
		{
			this.json = new JSONObject(json);
		} 
		catch (JSONException e) 
		{
			// Unparseable input leaves an empty object rather than null, so every getter then
			// returns 0 instead of failing.
			this.json = new JSONObject();
			e.printStackTrace();
		}
		
	}
	
	public int getAcidity()
	{
		try 
		{
			return json.getInt("acidity");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		// A fallback 0 cannot be told apart from a stored 0, so callers see both the same way.
		return 0;
		
	}
	public int getAlcohol()
	{
		try 
		{
			return json.getInt("alcohol");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getBody()
	{
		
		try 
		{
			return json.getInt("body");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getLengthAndFinish()
	{
		
		try 
		{
			return json.getInt("lengthAndFinish");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getSweetness()
	{
		
		try 
		{
			return json.getInt("sweetness");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getTannin()
	{
		
		try 
		{
			return json.getInt("tannin");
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
	
	protected NoteData(Parcel in) 
    {
		
        try 
        {
        	// A 0x00 flag means no JSON text follows, so readString is skipped and json stays
        	// null.
        	json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
		} 
        catch (JSONException e) 
        {
			e.printStackTrace();
		}
	}

	public static final Creator<NoteData> CREATOR = new Creator<NoteData>()
	{
		@Override
		public NoteData createFromParcel(Parcel in)
		{
			return new NoteData(in);
		}

		@Override
		public NoteData[] newArray(int size)
		{
			return new NoteData[size];
		}
	};
}
