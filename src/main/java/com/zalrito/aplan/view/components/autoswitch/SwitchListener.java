/*
 * Methodless interface; RetryClickListener only null-checks the owner's switchListener.
 */
package com.zalrito.aplan.view.components.autoswitch;

public abstract interface SwitchListener {
}
