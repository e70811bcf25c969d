/*
 * Titled group of SimpleKeyValueBean options with a code string. Unlike the other beans in this
 * package, it does not implement Serializable, so it cannot be passed as a Serializable extra.
 */
package com.zentaria.iportal.livingcircle.bean;

import com.zentaria.iportal.bean.SimpleKeyValueBean;

import java.util.List;

public class OptionGroup {
    private List<SimpleKeyValueBean> options;
    private String title;   //标题
    /**
     * A free string with no checks; nothing here ties it to the title or the options.
     */
    private String code;

    public List<SimpleKeyValueBean> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public void setOptions(List<SimpleKeyValueBean> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setCode(String code) {
        this.code = code;
    }
}
