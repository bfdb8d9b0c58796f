/*
 * Holds a name, rank and total marks for one result, filled by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: name, rank, then total marks.
 */
package com.lanneren.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestWiseResult implements Parcelable{
    @SerializedName("name")
    private String mName;
    @SerializedName("rank")
    private int mRank;
    @SerializedName("total_marks")
    private float mTotalMarks;

    public String getName() {
        return mName;
    }

    public int getRank() {
        return mRank;
    }

    public float getTotalMarks() {
        return mTotalMarks;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }



    /**
     * Takes a Long that is unboxed and widened to float, so a null argument throws.
     */
    public void setTotalMarks(Long totalMarks) {
        this.mTotalMarks = totalMarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mRank);
        // writeValue boxes the float as a Float, which the Parcel constructor reads back with
        // readValue and a Float cast.
        dest.writeValue(mTotalMarks);
    }
    public TestWiseResult()
    {

    }
    protected TestWiseResult(Parcel in)
    {
        this.mName=in.readString();
        this.mRank=in.readInt();
        this.mTotalMarks=(Float)in.readValue(Float.class.getClassLoader());

    }

    public static final Parcelable.Creator<TestWiseResult> CREATOR = new Parcelable.Creator<TestWiseResult>() {
        @Override
        public TestWiseResult createFromParcel(Parcel source) {

            return new TestWiseResult(source);
        }

        @Override
        public TestWiseResult[] newArray(int size) {
            return new TestWiseResult[size];
        }

    };
}
