// Stand-in for MobileIMSDK (net.openmob.mobileimsdk), which no registry serves; nothing starts its connection here.
package net.openmob.mobileimsdk.server.protocal;

/**
 * Keeps five read-only fields; MobileIMSDK's Protocal also has QoS and typeu.
 */
public class Protocal {
    private final String fp;
    private final String from;
    private final String to;
    private final String dataContent;
    private final int type;

    public Protocal(int type, String dataContent, String from, String to, String fp) {
        this.type = type;
        this.dataContent = dataContent;
        this.from = from;
        this.to = to;
        this.fp = fp;
    }

    public int getType() { return type; }
    public String getDataContent() { return dataContent; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getFp() { return fp; }
}
