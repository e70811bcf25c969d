/*
 * Carries two series of LineChartNode values, one paired with sendCash and one with waitCash, plus
 * a sumCash figure, all set and returned unchanged on top of CommonResult. Nothing is computed
 * here, so sumCash is not checked against the other two amounts.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class InternalRecommendRecordsLineChart extends CommonResult {
    private String sendCash;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getSendNode; the same holds for waitNode.
     */
    private List<LineChartNode> sendNode;
    private String sumCash;
    private String waitCash;
    private List<LineChartNode> waitNode;

    public String getSendCash() {
        return this.sendCash;
    }

    public List<LineChartNode> getSendNode() {
        return this.sendNode;
    }

    public String getSumCash() {
        return this.sumCash;
    }

    public String getWaitCash() {
        return this.waitCash;
    }

    public List<LineChartNode> getWaitNode() {
        return this.waitNode;
    }

    public void setSendCash(String sendCash) {
        this.sendCash = sendCash;
    }

    public void setSendNode(List<LineChartNode> sendNode) {
        this.sendNode = sendNode;
    }

    public void setSumCash(String sumCash) {
        this.sumCash = sumCash;
    }

    public void setWaitCash(String waitCash) {
        this.waitCash = waitCash;
    }

    public void setWaitNode(List<LineChartNode> waitNode) {
        this.waitNode = waitNode;
    }
}
