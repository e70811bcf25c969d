/*
 * Contract for sending one key-value pair to a path.
 */
package com.zentaria.iportal.webTBS;

public interface DataTransmitter {
    void transmit(String path, String key, String value);
}
