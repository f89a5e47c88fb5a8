/*
 * Receives the zero-based adapter position of each newly selected page.
 */
package com.zalrito.aplan.view.components.autoswitch;

public abstract interface PageSelectedListener {
  public abstract void onPageSelected(int index);
}
