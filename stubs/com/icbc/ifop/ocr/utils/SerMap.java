// Stand-in for the ICBC OCR SDK's SerMap (com.icbc.ifop.ocr.utils), which no registry serves: a serialisable map holder.
package com.icbc.ifop.ocr.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SerMap implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, String> map = new HashMap<String, String>();

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
