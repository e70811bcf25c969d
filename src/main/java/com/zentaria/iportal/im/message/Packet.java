/*
 * Carries one protocol message: module, cmd and qos codes, a raw byte payload, an fp string set to
 * a random UUID on construction, and a retry counter that callers raise with increaseRetryCount.
 * clone copies every field except the retry count, keeping the same fp so the copy still matches
 * the original.
 */
package com.zentaria.iportal.im.message;

import com.im.protocol.JsonUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class Packet implements Serializable {

    private static final long serialVersionUID = 1564070019813473421L;

    private short module;
    private short cmd;
    private short qos;
    private byte[] content;
    protected String fp;
    
    private int retryCount;
    
    public Packet() {
        this.fp = UUID.randomUUID().toString();
        retryCount = 0;
    }
    
    public Packet(short module, short cmd, short qos) {
        super();
        this.module = module;
        this.cmd = cmd;
        this.qos = qos;
        this.fp = UUID.randomUUID().toString();
        retryCount = 0;
    }
    
    @Override
    public Object clone() {

        Packet copy = null;
        
        // Going through the no-argument constructor starts the copy at retryCount 0 and with a
        // fresh UUID that setFp then overwrites; content is the same array, not a copy.
        copy =  new Packet();
        copy.setCmd(this.cmd);
        copy.setModule(this.module);
        copy.setContent(this.content);
        copy.setQos(this.qos);
        copy.setFp(this.fp);
        
        return copy;
    }

    public short getCmd() {
        return cmd;
    }

    public byte[] getContent() {
        return content;
    }


    public String getFp() {
        return fp;
    }
    
    public short getModule() {
        return module;
    }

    public short getQos() {
        return qos;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }
    
    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setFp(String messageId) {
        this.fp = messageId;
    }

    public void setModule(short module) {
        this.module = module;
    }

    public void setQos(short qos) {
        this.qos = qos;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {

        // Only a non-empty payload is decoded, as a JSON map via JsonUtils.fromBytes, so null or
        // zero-length content never reaches the decoder.
        if (!(this.content==null) && (this.content.length>0)){

            return "Packet [module=" + module + ", cmd=" + cmd + ", qos=" + qos + ", content=" + JsonUtils.fromBytes(this.content,Map.class) + ", fp=" + fp + "]";
        }else{
            return "Packet [module=" + module + ", cmd=" + cmd + ", qos=" + qos+ ", fp=" + fp + "]";
        }
        
    }
}
