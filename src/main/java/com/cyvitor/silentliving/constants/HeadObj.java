package com.cyvitor.silentliving.constants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The registered comparison faces saved to disk: person name to face features. */
public class HeadObj implements Serializable {
    private static final long serialVersionUID = 1L;

    public Map<String, float[]> name2feats = new HashMap<>();
}
