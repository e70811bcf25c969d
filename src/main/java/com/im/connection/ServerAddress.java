/*
 * Parses a "host:port" registry entry into public host and port fields.
 */
package com.im.connection;

class ServerAddress {
    public String host;
    public int port;
    
    public ServerAddress(String address) {
        int idx = address.indexOf(":");
        this.host = address.substring(0, idx);
        this.port = Integer.parseInt(address.substring(idx + 1));
    }
}
