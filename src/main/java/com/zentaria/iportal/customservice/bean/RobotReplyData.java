/*
 * Serializable model of a robot reply: a time plus a nested Data object holding a list of
 * RobotReply, each wrapping a Property with a greeting and suggested questions. Reaching the
 * greeting walks getData, getRobotReply, one element, then getProperty. Any level can be null when
 * the parsed input lacked it.
 */
package com.zentaria.iportal.customservice.bean;

import java.io.Serializable;
import java.util.List;

public class RobotReplyData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private Data data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The nested classes declare no serialVersionUID, so the JVM computes one from each class's
     * shape.
     */
    public static class Data implements Serializable {
        /**
         * May be null or empty, so callers must check it before indexing.
         */
        private List<RobotReply> robotReply;

        public List<RobotReply> getRobotReply() {
            return robotReply;
        }

        public void setRobotReply(List<RobotReply> robotReply) {
            this.robotReply = robotReply;
        }
    }

    public static class Property implements Serializable {
        private String helloWord;
        /**
         * A List<String> of the shape TopAskAdapter accepts.
         */
        private List<String> topAsk;

        public String getHelloWord() {
            return helloWord;
        }

        public void setHelloWord(String helloWord) {
            this.helloWord = helloWord;
        }

        public List<String> getTopAsk() {
            return topAsk;
        }

        public void setTopAsk(List<String> topAsk) {
            this.topAsk = topAsk;
        }
    }

    public static class RobotReply implements Serializable {
        private Property property;

        public Property getProperty() {
            return property;
        }

        public void setProperty(Property property) {
            this.property = property;
        }
    }
}
