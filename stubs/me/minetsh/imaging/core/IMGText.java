// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
package me.minetsh.imaging.core;

public class IMGText {
    private String text;
    private int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public boolean isEmpty() { return text == null || text.length() == 0; }
}
