/*
 * Holds one subject's name, marks and rank as strings. Gson maps the JSON keys onto the fields,
 * and the class is Parcelable. writeToParcel writes the three strings in the order name, marks,
 * rank, and the Parcel constructor reads them in that same order.
 */
package com.lanneren.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubjectWiseAvgs implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("marks")
    private String marks;

    @SerializedName("rank")
    private String rank;

    public String getMarks() {
        return marks;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public SubjectWiseAvgs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.marks);
        dest.writeString(this.rank);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; a null that was written comes back
     * as null.
     */
    protected SubjectWiseAvgs(Parcel in) {
        this.name = in.readString();
        this.marks = in.readString();
        this.rank = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SubjectWiseAvgs> CREATOR = new Parcelable.Creator<SubjectWiseAvgs>() {
        @Override
        public SubjectWiseAvgs createFromParcel(Parcel source) {
            return new SubjectWiseAvgs(source);
        }

        @Override
        public SubjectWiseAvgs[] newArray(int size) {
            return new SubjectWiseAvgs[size];
        }
    };
}
