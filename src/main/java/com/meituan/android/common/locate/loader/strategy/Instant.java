/*
 * Instant-mode strategy that keeps Normal's adopt and goodEnough rules and only zeroes the GPS
 * distance gap.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;

public class Instant extends Normal {

    public Instant() {
        super(LoadStrategy.instant);
        // Only this no-argument constructor zeroes the gap, so subclasses such as Accurate, which
        // use the other constructor, keep the inherited value.
        gpsDistanceGap = 0;
    }

    public Instant(LoadStrategy loadStrategy) {
        super(loadStrategy);
    }

}
