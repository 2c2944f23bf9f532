package com.zensania.subtitles;

public class Caption {
    /**
     * The time that the caption should appear and disappear
     */
    public Time start, end;
    /**
     * The text to be displayed in the caption
     */
    public String content = "";
    public String rawContent = "";
    /**
     * The style of this caption
     */
    public Style style;

    /**
     * @return The caption timings, style and content
     */
    @Override
    public String toString() {
        // A missing style prints as null; start and end print through Time's own toString.
        return "Caption{" + start + ".." + end + ", " + (style != null ? style.name : null) + ": " + content + '}';
    }
}
