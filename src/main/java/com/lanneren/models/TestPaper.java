/*
 * Gson model of one test paper with attempt counts and timing, plus helpers that turn its string
 * timestamps into display text. Start, end and duration all pass through getFormattedTime, which
 * parses the same UTC timestamp pattern. It then either prints a date-time or, for the "HH mm"
 * pattern, reads the hour and minute as a length of time. The checks isAttempted, isLive and
 * isMissed compare the attempt counts and the seconds left before the start.
 */
package com.lanneren.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TestPaper {


    @SerializedName("paper_no")
    private Integer paperNo;
    @SerializedName("total_questions")
    private Integer totalQuestions;
    @SerializedName("total_marks")
    private Integer totalMarks;
    @SerializedName("duration")
    private String duration;
    @SerializedName("no_of_attempts")
    private Integer noOfAttempts;
    @SerializedName("no_of_attempts_completed")
    private Integer noOfAttemptsCompleted;
    @SerializedName("id")
    private long id;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("seconds_to_start")
    private long secondstoStart;

    @SerializedName("is_attempted")
    private boolean isAttempted;


    /**
     * The duration arrives as a timestamp whose UTC hour and minute give its length: a value at
     * 01:30 UTC returns "1 h30 m", and one at 00:45 UTC returns "45 m".
     */
    public String getDuration() {
        return getFormattedTime(duration, "HH mm");
    }

    public String getEndTime() {
        String formattedTime;
        // An empty or null end time returns an empty string without attempting a parse.
        if (TextUtils.isEmpty(endTime)) {
            formattedTime = "";
        } else {
            formattedTime = getFormattedTime(endTime, "d MMM h:mm a");
        }

        return formattedTime;
    }

    /**
     * The "HH mm" pattern is matched case-insensitively and read through a Calendar in UTC rather
     * than through df, so the hour part stays within 0 to 23. Any other patternOut is formatted by
     * df in the default zone. Parse failures return an empty string.
     */
    public String getFormattedTime(String origTime, String patternOut) {

        String formattedTime = "";
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

        // The 'Z' marks UTC; durations are read back as UTC clock fields too.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat df = new SimpleDateFormat(patternOut, Locale.ENGLISH);

        try {
            Date date = sdf.parse(origTime);
            if (patternOut.equalsIgnoreCase("HH mm")) {
                Calendar cal = Calendar.getInstance(sdf.getTimeZone());
                cal.setTime(date);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);
                String time = hour > 0 ? hour + " h" : "";
                time += min + " m";
                formattedTime = time;
            } else {
                String out = df.format(date);
                formattedTime = out;
            }
        } catch (Exception e) {
            formattedTime = "";
            e.printStackTrace();
        }
        return formattedTime;

    }

    public long getId() {
        return id;
    }

    public Integer getNoOfAttempts() {
        return noOfAttempts;
    }

    public Integer getNoOfAttemptsCompleted() {
        return noOfAttemptsCompleted;
    }

    public Integer getPaperNo() {
        return paperNo;
    }

    public String getStartTime() {
        return getFormattedTime(startTime, "d MMM h:mm a");
    }

    public Integer getTotalMarks() {
        return totalMarks;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    /**
     * Both counts are Integer objects unboxed for the comparison, so both must be set. A completed
     * count equal to or above the allowed attempts counts as attempted.
     */
    public boolean isAttempted() {
        return (noOfAttemptsCompleted >= noOfAttempts);
    }

    /**
     * Zero or negative seconds to start means the paper has already started.
     */
    public boolean isLive() {
        return secondstoStart <= 0;
    }

    public boolean isMissed() {
        return (noOfAttemptsCompleted == 0);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNoOfAttempts(Integer noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public void setNoOfAttemptsCompleted(Integer noOfAttemptsCompleted) {
        this.noOfAttemptsCompleted = noOfAttemptsCompleted;
    }

    public void setPaperNo(Integer paperNo) {
        this.paperNo = paperNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalMarks(Integer totalMarks) {
        this.totalMarks = totalMarks;
    }

    public void setTotalQuestions(Integer totalQuestions) {
        this.totalQuestions = totalQuestions;
    }
}
