/*
 * Callback interface that hands its implementer either a PositionResult or an integer error code.
 */
package com.velsanix.navigation.location.common;

public interface PositionCallback {
    void onResult(PositionResult result);
    void onError(int error);
}
