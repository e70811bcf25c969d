/*
 * Abstract base for marquee adapters; subclasses must supply both MarqueeItemProvider methods.
 */
package com.zentaria.iportal.marqueeview;

public abstract class BaseMarqueeAdapter implements MarqueeItemProvider {

}
