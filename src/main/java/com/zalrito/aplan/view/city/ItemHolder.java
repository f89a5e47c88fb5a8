/*
 * Caches a city row's subviews in the row's tag so CityGroupAdapter can rebind a recycled row
 * without findViewById.
 */
package com.zalrito.aplan.view.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{
	final CityGroupAdapter adapter;
	public View rootView;
	public View contentView;
	public TextView titleView;
	public ImageView locationIcon;
	public View dividerView;

	ItemHolder(CityGroupAdapter adapter)
	{
		this.adapter = adapter;
	}
}
