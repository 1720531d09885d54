package com.miraro.cellwine.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON view of the member's shipping lists (get_member_shipping_info_lists); each list is one
 * WineData row, and its JSON is also the ShippingListDetailData of that order.
 */
public class ShippingListData
{
	JSONArray lists = new JSONArray();

	public ShippingListData(String json)
	{
		try
		{
			lists = new JSONObject(json).getJSONArray("shipping_lists");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<WineData> getWines()
	{
		ArrayList<WineData> wines = new ArrayList<>();
		for (int i = 0; i < lists.length(); i++)
		{
			JSONObject list = lists.optJSONObject(i);
			if (list != null)
				wines.add(new WineData(list));
		}
		return wines;
	}

	/**
	 * The order with this shipping code, or null.
	 */
	public ShippingListDetailData getDetail(String shippingCode)
	{
		for (int i = 0; i < lists.length(); i++)
		{
			JSONObject list = lists.optJSONObject(i);
			if (list != null && list.optString("shipping_code").equals(shippingCode))
				return new ShippingListDetailData(list.toString());
		}
		return null;
	}
}
