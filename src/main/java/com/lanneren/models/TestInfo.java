/*
 * Gson maps test metadata onto this class: name, status, totals, date, duration and id. getDate
 * and getDuration return formatted strings instead of the raw fields. getDate delegates to
 * TestItem.getFormattedTime, and getDuration passes the raw duration through getFormattedDuration.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TestInfo {

    @SerializedName("name")
    private String mName;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("total_marks")
    private Long mTotalMarks;
    @SerializedName("date")
    private String mDate;
    @SerializedName("duration")
    private String mDuration;
    @SerializedName("total_questions")
    private Long mTotalQuestions;
    /**
     * Typed as Object, so Gson keeps whatever JSON type the id arrives as.
     */
    @SerializedName("id")
    private Object mId;

    public String getDate() {
        return TestItem.getFormattedTime(mDate);
    }

    public String getDuration() {
        return getFormattedDuration(mDuration);
    }

    public Long getTotalQuestions() {
        return mTotalQuestions;
    }

    /**
     * Parses the string as a timestamp and reads its hour and minute. 'Z' is a literal in the
     * pattern, so parsing uses the default time zone, and Calendar.getInstance uses that same
     * zone, so the fields match the text. "1970-01-01T01:30:00.000Z" gives "1 h30 m", with no
     * space between the units, and "...T00:45:00.000Z" gives "45 m". A null or unparsable string
     * is caught and printed, and the method returns "".
     */
    public static String getFormattedDuration(String durationStr) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH mm", Locale.ENGLISH);

        String formattedDuration = "";
        try {
            Date duration = dateFormat.parse(durationStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(duration);
            int hrs = calendar.get(Calendar.HOUR_OF_DAY);
            int mnts = calendar.get(Calendar.MINUTE);
            if (hrs > 0)
                formattedDuration += hrs + " h";
            formattedDuration += mnts + " m";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDuration;
    }

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }

    public Object getId() {
        return mId;
    }

    public void setId(Object id) {
        mId = id;
    }

    public Long getTotalMarks() {
        return mTotalMarks;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setTotalQuestions(Long totalQuestions) {
        mTotalQuestions = totalQuestions;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setTotalMarks(Long totalMarks) {
        mTotalMarks = totalMarks;
    }
}
