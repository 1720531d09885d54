package com.miraro.cellwine.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON view of the member's cellars (get_cellar_list), one CellarData each.
 */
public class CellarListData
{
	JSONArray cellars = new JSONArray();

	public CellarListData(String json)
	{
		try
		{
			cellars = new JSONObject(json).getJSONArray("cellars");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<CellarData> getCellars()
	{
		ArrayList<CellarData> list = new ArrayList<>();
		for (int i = 0; i < cellars.length(); i++)
		{
			JSONObject cellar = cellars.optJSONObject(i);
			if (cellar != null)
				list.add(new CellarData(cellar));
		}
		return list;
	}
}
