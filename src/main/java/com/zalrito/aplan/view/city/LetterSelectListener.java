/*
 * Callback for a letter picked on the BladeView index.
 */
package com.zalrito.aplan.view.city;

public interface LetterSelectListener
{
    public abstract void onLetterSelected(String letter);

}
