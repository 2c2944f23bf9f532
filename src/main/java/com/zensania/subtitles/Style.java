package com.zensania.subtitles;

public class Style {
    /**
     * The name of this style
     */
    public String name;

    public Style(String name) {
        this.name = name;
    }
}
