/*
 * Wraps a list of RecentlyEventTriggerTime pairs, each tying an event id to a long trigger time.
 * The outer bean only stores and returns the list; it does not sort, dedupe or trim it.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.List;

public class EventTriggerTime implements Serializable {
    private List<RecentlyEventTriggerTime> recentlyEventTriggerTimes;

    public List<RecentlyEventTriggerTime> getRecentlyEventTriggerTimes() {
        return recentlyEventTriggerTimes;
    }

    public void setRecentlyEventTriggerTimes(List<RecentlyEventTriggerTime> recentlyEventTriggerTimes) {
        this.recentlyEventTriggerTimes = recentlyEventTriggerTimes;
    }

    public static class RecentlyEventTriggerTime implements Serializable {
        /**
         * The 0 initializer is always overwritten, because the only constructor takes both values.
         */
        private long triggerTime = 0;
        private String eventId;

        /**
         * No no-arg constructor is declared, so every instance must be given an event id and a
         * time up front.
         */
        public RecentlyEventTriggerTime(String eventId, long triggerTime) {
            this.eventId = eventId;
            this.triggerTime = triggerTime;
        }

        public String getEventId() {
            return eventId;
        }

        public long getTriggerTime() {
            return triggerTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setTriggerTime(long triggerTime) {
            this.triggerTime = triggerTime;
        }
    }
}
