package com.lanneren.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents an average result of the overall dashboard
 */
public class AverageResult implements Parcelable {

    /**
     * Parcelable creator; it rebuilds instances through the Parcel constructor below.
     */
    public static final Creator<AverageResult> CREATOR = new Creator<AverageResult>() {
        @Override
        public AverageResult createFromParcel(Parcel source) {
            return new AverageResult(source);
        }

        @Override
        public AverageResult[] newArray(int size) {
            return new AverageResult[size];
        }
    };
    @SerializedName("marks")
    private float mMarksAvg;
    /**
     * Rank is kept as a string, not a number, exactly as it arrives in the JSON.
     */
    @SerializedName("rank")
    private String mRankAvg;
    /**
     * Subject entries are parcelled with SubjectWiseAvgs.CREATOR, so that type must stay
     * Parcelable.
     */
    @SerializedName("subject_wise")
    private List<SubjectWiseAvgs> subjectWiseAvgs;
    /**
     * Reads all the data on parcel
     *
     * @param in: parcel
     */
    protected AverageResult(Parcel in) {
        this.subjectWiseAvgs = in.createTypedArrayList(SubjectWiseAvgs.CREATOR);
        this.mMarksAvg = in.readFloat();
        this.mRankAvg = in.readString();
    }

    public AverageResult() {
    }

    /**
     * Gets subject wise average scores
     *  @return list of subject scores
     */
    public List<SubjectWiseAvgs> getSubjectWiseAvgs() {
        return this.subjectWiseAvgs;
    }

    /**
     * Gets mean marks
     *
     * @return mean marks
     */
    public float getmMarksAvg() {
        return this.mMarksAvg;
    }

    /**
     * Gets rank avg.
     *
     * @return the rank avg
     */
    public String getmRankAvg() {
        return this.mRankAvg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all the data on parcel
     *
     * @param dest  the dest
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.subjectWiseAvgs);
        dest.writeFloat(this.mMarksAvg);
        dest.writeString(this.mRankAvg);
    }

}
