/*
 * Serializable holder for one chat server's name, host address and port, all kept as Strings.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

public class ChatServerInfoItemBean implements Serializable{

    private String hostIp;
    /**
     * The port is a String, so callers must parse it before using it as a number.
     */
    private String hostPort;
    private String serverName;

    public String getHostIp() {
        return hostIp;
    }

    public String getHostPort() {
        return hostPort;
    }

    public String getServerName() {
        return serverName;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setHostPort(String hostPort) {
        this.hostPort = hostPort;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
