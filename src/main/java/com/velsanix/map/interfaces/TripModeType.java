package com.velsanix.map.interfaces;

/**
 * Trip modes in the order of the route type codes the route server sends (routetype 0-6): the navigators pick
 * the mode with values()[routeType].
 */
public enum TripModeType {
    TripModeTypeDrive,
    TripModeTypeBus,
    TripModeTypeWalk,
    TripModeTypeIndoor,
    TripModeTypeTaxi,
    TripModeTypeSubway,
    TripModeTypeAB;

    /** The route type code of this mode (its position in the list above). */
    public int Value() {
        return ordinal();
    }
}
