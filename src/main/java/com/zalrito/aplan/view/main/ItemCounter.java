/*
 * Declares a single count method that returns a number of items.
 */
package com.zalrito.aplan.view.main;

public interface ItemCounter {

    int count();

}
