/*
 * Immutable holder for one string, set in the constructor and returned unchanged by getValue.
 */
package com.zalrito.aplan.common;

public final class ValueHolder {
    private final String value;

    public ValueHolder(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
