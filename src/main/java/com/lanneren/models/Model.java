package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a user role; only its short name is read.
 */
public class Model implements Serializable {

    @SerializedName("short_name")
    private String shortName;

    public String getShortName() {
        return shortName;
    }
}
