/*
 * Serializable pair of two strings, a stage and a class time, with getters, setters and a
 * toString. No conversion is done, so the time stays in the text format it was given.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe:竞业落地测试时间
 */
public class EchelonClass implements Serializable {
        private String STAGE;
        private String CLASS_TIME;

        public String getCLASS_TIME() {
                return CLASS_TIME;
        }

        public String getSTAGE() {
                return STAGE;
        }

        public void setCLASS_TIME(String CLASS_TIME) {
                this.CLASS_TIME = CLASS_TIME;
        }

        public void setSTAGE(String STAGE) {
                this.STAGE = STAGE;
        }

        @Override
        public String toString() {
                // With STAGE "1" and CLASS_TIME "08:00" this returns EchelonClass{STAGE='1',
                // CLASS_TIME='08:00'}.
                return "EchelonClass{" +
                        "STAGE='" + STAGE + '\'' +
                        ", CLASS_TIME='" + CLASS_TIME + '\'' +
                        '}';
        }
}
