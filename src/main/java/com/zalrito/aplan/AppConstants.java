/*
 * Declares a final class with no members or constants.
 */
package com.zalrito.aplan;

public final class AppConstants {
}
