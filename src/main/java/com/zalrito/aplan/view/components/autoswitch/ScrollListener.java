/*
 * Methodless interface; LoopSwitchView only null-checks its scrollListener field.
 */
package com.zalrito.aplan.view.components.autoswitch;

public abstract interface ScrollListener {
}
