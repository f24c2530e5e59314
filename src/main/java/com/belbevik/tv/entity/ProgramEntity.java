/*
 * Holds one day's schedule as the server returns it: a list of entries, each with a name, a start
 * and end time, and a play state. The list adapters read that play state to choose a row's colour
 * and whether it carries the playing mark.
 */
package com.belbevik.tv.entity;

import java.util.List;

/**
 * A channel's schedule for one day. Each entry's isplay says 0 not yet played, 1 playing now, 2
 * played.
 */
public class ProgramEntity {

    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public static class BodyEntity {
        private String name;
        private String start_time;
        private String end_time;
        private int isplay;
        private boolean checked;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIsplay() {
            return isplay;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }
    }
}
