/*
 * Package-private report kinds that StatSubmitTask maps to endpoint URLs.
 */
package com.zalrito.aplan.service.statistics;

enum StatType {
    USUB,
    LOAD_NEXT_BATCH,
    READ,
    SHARE,
    ORDER,
    APP_STAY/* 应用停留时长*/
}
