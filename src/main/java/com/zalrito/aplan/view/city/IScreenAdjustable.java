/*
 * Declares a single no-argument method, adjustDimension, for implementers to provide.
 */
package com.zalrito.aplan.view.city;

public interface IScreenAdjustable {
	public void adjustDimension();
}
