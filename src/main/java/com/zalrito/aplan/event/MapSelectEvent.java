/*
 * Immutable event that carries only the position of a selected list row.
 */
package com.zalrito.aplan.event;

/**
 * 地图选择事件：列表中被点中的位置
 */
public class MapSelectEvent {
    public final int position;

    public MapSelectEvent(int position) {
        this.position = position;
    }
}
