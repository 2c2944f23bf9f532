package com.zensania.subtitles;

public class Time {
    /**
     * The time in milliseconds
     */
    public int mseconds;

    /**
     * @param value an SRT time such as "00:01:02,500"
     */
    public Time(String value) {
        int h = Integer.parseInt(value.substring(0, 2));
        int m = Integer.parseInt(value.substring(3, 5));
        int s = Integer.parseInt(value.substring(6, 8));
        int ms = Integer.parseInt(value.substring(9, 12));
        mseconds = ((h * 60 + m) * 60 + s) * 1000 + ms;
    }

    /**
     * @return the time in the SRT form "hh:mm:ss,mmm"
     */
    @Override
    public String toString() {
        return String.format("%02d:%02d:%02d,%03d", mseconds / 3600000, mseconds / 60000 % 60, mseconds / 1000 % 60, mseconds % 1000);
    }
}
