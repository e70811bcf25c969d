package com.zentaria.iportal.marqueeview;

/**
 * The adapter type that MarqueeView takes: a count and a view per position (see
 * MarqueeItemProvider).
 */
public abstract class MarqueeViewAdapter extends BaseMarqueeAdapter {
}
