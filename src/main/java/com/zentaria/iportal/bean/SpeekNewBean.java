/*
 * Holds a response that carries message texts, two delay values, four prompt messages, a menu flag
 * and a list of menu entries, all as strings. Each getter returns what its setter stored, and a
 * value stays null until its setter runs. It extends CommonResult, so it also carries whatever
 * fields that class defines. The entries use the nested SpeekNewList type, which implements
 * Serializable. No accessor validates, converts or copies anything.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class SpeekNewBean extends CommonResult{

    private String info;
    private String warningInfo;
    private String finishInfo;
    private String openMenu;
    /**
     * Both delay values are kept as text, so a caller that needs a number must parse them and
     * handle null or non-numeric input itself.
     */
    private String delayTime1;
    private String delayTime2;
    private String promptMessage1;
    private String promptMessage2;
    private String promptMessage3;
    private String promptMessage4;

    public String getDelayTime1() {
        return delayTime1;
    }

    public String getDelayTime2() {
        return delayTime2;
    }

    public String getFinishInfo() {
        return finishInfo;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by this bean.
     */
    public List<SpeekNewList> getList() {
        return list;
    }

    public String getOpenMenu() {
        return openMenu;
    }

    public String getPromptMessage1() {
        return promptMessage1;
    }

    public String getPromptMessage2() {
        return promptMessage2;
    }

    public String getPromptMessage3() {
        return promptMessage3;
    }

    public String getPromptMessage4() {
        return promptMessage4;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public void setDelayTime1(String delayTime1) {
        this.delayTime1 = delayTime1;
    }

    public void setDelayTime2(String delayTime2) {
        this.delayTime2 = delayTime2;
    }

    public void setFinishInfo(String finishInfo) {
        this.finishInfo = finishInfo;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setList(List<SpeekNewList> list) {
        this.list = list;
    }

    public void setOpenMenu(String openMenu) {
        this.openMenu = openMenu;
    }

    public void setPromptMessage1(String promptMessage1) {
        this.promptMessage1 = promptMessage1;
    }

    public void setPromptMessage2(String promptMessage2) {
        this.promptMessage2 = promptMessage2;
    }

    public void setPromptMessage3(String promptMessage3) {
        this.promptMessage3 = promptMessage3;
    }

    public void setPromptMessage4(String promptMessage4) {
        this.promptMessage4 = promptMessage4;
    }

    public void setWarningInfo(String warningInfo) {
        this.warningInfo = warningInfo;
    }

    /**
     * Declared after the accessors that use it; a Java field is visible throughout its class
     * wherever it is declared, so this order has no effect.
     */
    private List<SpeekNewList> list;

    /**
     * Static, so an entry can be created without an enclosing SpeekNewBean instance.
     */
    public static class SpeekNewList implements Serializable{
        private String logId;
        private String menuId;
        private String menuName;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getLogId() {
            return logId;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }
    }
}
