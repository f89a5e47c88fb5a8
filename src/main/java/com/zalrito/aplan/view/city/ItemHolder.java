package com.zalrito.aplan.view.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one recycled city row in CityGroupAdapter.
 */
final class ItemHolder
{
	final CityGroupAdapter adapter;
	public View rootView;
	public View contentView;
	public TextView titleView;
	public ImageView locationIcon;
	public View dividerView;

	private ItemHolder(CityGroupAdapter paramCityGroupAdapter)
	{
		this.adapter = paramCityGroupAdapter;
	}

	/**
	 * Package-level constructor around the private one. The byte is not used.
	 */
	ItemHolder( CityGroupAdapter paramCityGroupAdapter,  byte b)
	{
		this(paramCityGroupAdapter);
	}
}
