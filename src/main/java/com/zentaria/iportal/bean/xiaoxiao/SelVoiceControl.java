/*
 * Extends CommonResult with a voice error tip, an amplitude threshold kept as text, and a list of
 * id and URL pairs. Getters return fields exactly as stored, with no null defaults, so callers
 * must handle null themselves.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class SelVoiceControl extends CommonResult {

    /**
     * Public and also wrapped by accessors; writing the field directly has the same effect as the
     * setter, which only assigns.
     */
    public String VoiceErrorTip;
    public String AmplitudeThresholdAndroid;
    private List<SelVoiceControlItem> list;

    public String getVoiceErrorTip() {
        return VoiceErrorTip;
    }

    public void setVoiceErrorTip(String voiceErrorTip) {
        VoiceErrorTip = voiceErrorTip;
    }

    public List<SelVoiceControlItem> getList() {
        return list;
    }

    public void setList(List<SelVoiceControlItem> list) {
        this.list = list;
    }

    public String getAmplitudeThresholdAndroid() {
        return AmplitudeThresholdAndroid;
    }

    public void setAmplitudeThresholdAndroid(String amplitudeThresholdAndroid) {
        AmplitudeThresholdAndroid = amplitudeThresholdAndroid;
    }

    /**
     * Static and Serializable, so items can be built and serialized without an outer
     * SelVoiceControl instance.
     */
    public static class SelVoiceControlItem implements Serializable {
        private String apiId;

        private String apiUrl;

        public String getApiId() {
            return apiId;
        }

        public void setApiId(String apiId) {
            this.apiId = apiId;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }
    }

}
