/*
 * Holds one user operation log entry as four strings: remark, message, display time and timestamp.
 * It is Serializable and can be built empty and filled through setters, or built in one step
 * through the four-argument constructor.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 用户操作记录的日志。
 */
public class RecordUserLogBean implements Serializable {
    private String remark;// 备注
    private String msg;// 消息的内容
    private String time;// 时间的格式
    /**
     * Time and timestamp are independent strings; nothing here converts one into the other or
     * keeps them in step.
     */
    private String timestamp;// 转成时间戳
    

    
    public RecordUserLogBean() {
        super();
    }

    public String getMsg() {
        return msg;
    }
    
    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes inside braces, giving for example {remark='a',
        // msg='b', time='c', timestamp='d'}. A null value prints as null.
        StringBuilder sb = new StringBuilder("{");
        sb.append("remark='").append(remark);
        sb.append("', msg='").append(msg);
        sb.append("', time='").append(time);
        sb.append("', timestamp='").append(timestamp).append("'");
        sb.append('}');
        return sb.toString();
    }

    public RecordUserLogBean(String remark, String msg, String time, String timestamp) {
        super();
        this.remark = remark;
        this.msg = msg;
        this.time = time;
        this.timestamp = timestamp;
    }
}
