package com.velsanix.map.interfaces;

/** How the map is turned while navigating: north up, or the walking direction up. */
public enum DirectionMode {
    NORTH_UP,
    HEADING_UP
}
