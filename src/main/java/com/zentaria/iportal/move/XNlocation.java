/*
 * Groups two enums of fixed integer code pairs. In every constant the YES code is the NO code plus
 * one, for example 110 and 111. DetectionType codes fall in the 100s and AnomalyType codes in the
 * 200s.
 */
package com.zentaria.iportal.move;

public class XNlocation {

    /**
     * Each detection item carries two codes, read through getDetectionNO and getDetectionYES.
     */
    public enum DetectionType{ //检测项
        FILE_PATH_DETECTION(110,111),
        APP_LIST_DETECTION(120,121),
        MAPS_DETECTION(130,131),
        PS_DETECTION(140,141),
        PORT_DETECTION(150,151),
        ANDROID_POCKAGENAME_DETECTION(160,161);

        DetectionType(int detectionNO, int detectionYES) {
            this.detectionNO = detectionNO;
            this.detectionYES = detectionYES;
        }

        private final int detectionNO;
        private final int detectionYES;
        public int getDetectionNO() {
            return detectionNO;
        }
        public int getDetectionYES() {
            return detectionYES;
        }
    }



    public enum AnomalyType { //异常项
        EMULATOR(210,211),
        ROOT_ACCESS(220,221),
        /**
         * The anomaly codes jump from 220 to 240; no constant uses 230.
         */
        XPOSED(240,241),
        ANDROID_CHARGING_STATUS(250,251),
        ANDROID_EXTERNAL_DEVICE(260,261),
        APP_BLACKLIST(270,271);
        private final int anomalyNO;
        private final int anomalyYES;

        AnomalyType(int anomalyNO, int anomalyYES) {
            this.anomalyNO = anomalyNO;
            this.anomalyYES = anomalyYES;
        }

        public int getAnomalyNO() {
            return anomalyNO;
        }

        public int getAnomalyYES() {
            return anomalyYES;
        }
    }
}
