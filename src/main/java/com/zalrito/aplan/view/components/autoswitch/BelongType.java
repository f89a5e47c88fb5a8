/*
 * Host screen kind; only isBelongTopic ties auto switching to window attachment.
 */
package com.zalrito.aplan.view.components.autoswitch;

public enum BelongType {
    isBelongSubscribe, isBelongTopic, isBelongFeature
}
