/*
 * Holds three strings in order; each getter turns a stored null into an empty string, so callers
 * never get null back.
 */
package com.zentaria.iportal.event;

public class TextTriple {
    private String first;
    private String second;
    private String third;

    public TextTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first == null ? "" : first;
    }

    public String getSecond() {
        return second == null ? "" : second;
    }

    public String getThird() {
        return third == null ? "" : third;
    }

    /**
     * Setters accept null, which the getters later report as an empty string.
     */
    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
