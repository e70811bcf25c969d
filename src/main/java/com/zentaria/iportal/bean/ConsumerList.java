/*
 * Extends CommonResult with a text string, a month total and one list of Consumer rows that can be
 * reached under two names.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ConsumerList extends CommonResult {

    private String text;
    private List<Consumer> list;

    public List<Consumer> getList() {
        return list;
    }

    public String getText() {
        return text;
    }

    public void setList(List<Consumer> list) {
        this.list = list;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Total of the month (Consume_TAmount). */
    private String consume_Tamount;

    public String getConsume_Tamount() {
        return consume_Tamount;
    }

    public void setConsume_Tamount(String consume_Tamount) {
        this.consume_Tamount = consume_Tamount;
    }

    /** The rows under the parser's name: the same list as getList(). */
    public List<Consumer> getConsumerList() {
        return list;
    }

    /**
     * Writes the same field as setList, so setConsumerList(a) followed by setList(b) leaves both
     * getters returning b.
     */
    public void setConsumerList(List<Consumer> consumerList) {
        this.list = consumerList;
    }
}
