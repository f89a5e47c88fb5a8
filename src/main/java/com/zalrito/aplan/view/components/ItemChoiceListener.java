/*
 * Callback for a list-dialog choice, reporting the clicked row and the caller-supplied position.
 */
package com.zalrito.aplan.view.components;

/**
 * 用户选择监听
 */
public interface ItemChoiceListener {
 void onItemChosen(int position, int actionPosition);
}
