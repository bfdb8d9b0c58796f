/*
 * Gson model holding the "is_valid" flag and the seconds remaining from "seconds_to_end".
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

public class Validate {

    @SerializedName("is_valid")
    private boolean isValid;

    @SerializedName("seconds_to_end")
    private long seconds;

    public long getSeconds() {
        return seconds;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }


}
