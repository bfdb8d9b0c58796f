/*
 * Gson-deserialized record for one test listing, mapping JSON keys onto private fields and
 * exposing them through getters that turn raw values into display text. Start and end times go
 * through the static getFormattedTime. The duration in seconds is rendered as a short clock string
 * by secToTime. The lock flag is kept as a string and reduced to a boolean.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TestItem implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("start_time")
    private String startsOn;
    @SerializedName("end_time")
    private String endsOn;
    @SerializedName("duration")
    private int duration;
    @SerializedName("seconds_to_start")
    private long timeLeft;
    @SerializedName("test_type_name")
    private String testTypeName;
    @SerializedName("description")
    private String description;
    @SerializedName("is_locked")
    private String isLocked;


    /**
     * Only the exact string "Y" counts as locked; null or any other value gives false.
     */
    public boolean isLocked() {
        if (isLocked != null)
            return isLocked.equals("Y");
        else
            return false;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return secToTime(duration);
    }

    public String getEndsOn() {
        return getFormattedTime(endsOn);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartsOn() {
        return getFormattedTime(startsOn);
    }

    public String getTestTypeName() {
        return testTypeName;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    /**
     * Input must match the pattern exactly, including milliseconds and the literal Z; any
     * exception from parsing yields an empty string instead of propagating. Output uses English
     * month names.
     */
    public static String getFormattedTime(String origtime) {

        String formattedtime = "";
        // The 'Z' marks UTC, so the time is read in UTC and shown in the device's time zone.
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String patternOut = "d MMM h:mm a";

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat df = new SimpleDateFormat(patternOut, Locale.ENGLISH);

        try {
            Date date = sdf.parse(origtime);
            String out = df.format(date);
            formattedtime = out;
        } catch (Exception e) {
            formattedtime = "";
            e.printStackTrace();
        }
        return formattedtime;

    }

    /**
     * Under an hour it gives minutes:seconds with seconds padded, so 125 gives "2:05". From 60
     * minutes up, the hours are followed by "hr" and then the two-digit leftover minutes and
     * seconds, each left out when zero: 3600 gives "1hr" and 3660 gives "1hr01".
     */
    private String secToTime(int sec) {
        int seconds = sec % 60;
        int minutes = sec / 60;
        if (minutes >= 60) {
            int hours = minutes / 60;
            int restminutes = minutes % 60;
            return hours + ("hr" + (restminutes > 0 ? (restminutes<10 ? "0"+restminutes : restminutes) : "") + ((seconds > 0) ? (seconds < 10 ? "0" + seconds : seconds) : ""));
        }
        return minutes + ":" + (seconds < 10 ? "0" + seconds : seconds);

    }
}
