/*
 * Holds the UI state of one question: attempted, marked, viewed and answer-key flags, plus the
 * index of the current question. Plain setters change the state. The class is Parcelable, so it
 * can be passed between Android components. Each flag is written as a single byte, followed by the
 * index, and the Parcel constructor reads them back in the same order.
 */
package com.lanneren.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionInfo implements Parcelable {
    private boolean isAttempted;
    private boolean isMarked;
    private boolean isViewed;
    private boolean isAnswerKey;
    /**
     * Plain int with no range check, so any value passed to the setter is stored as given.
     */
    private int currentQuestionIndex;

    public boolean isAttempted() {
        return isAttempted;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public void setAttempted(boolean attempted) {
        isAttempted = attempted;
    }

    public void setCurrentQuestionIndex(int currentQuestionIndex) {
        this.currentQuestionIndex = currentQuestionIndex;
    }

    public int getCurrentQuestionIndex() {
        return currentQuestionIndex;
    }

    public boolean isAnswerKey() {
        return isAnswerKey;
    }

    public void setAnswerKey(boolean answerKey) {
        isAnswerKey = answerKey;
    }

    public QuestionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isAttempted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMarked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isViewed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAnswerKey ? (byte) 1 : (byte) 0);
        dest.writeInt(this.currentQuestionIndex);
    }

    /**
     * Treats any nonzero byte as true, which matches the 1 and 0 written by writeToParcel.
     */
    protected QuestionInfo(Parcel in) {
        this.isAttempted = in.readByte() != 0;
        this.isMarked = in.readByte() != 0;
        this.isViewed = in.readByte() != 0;
        this.isAnswerKey = in.readByte() != 0;
        this.currentQuestionIndex = in.readInt();
    }

    /**
     * Android uses this to turn Parcel data back into QuestionInfo objects.
     */
    public static final Parcelable.Creator<QuestionInfo> CREATOR =
            new Parcelable.Creator<QuestionInfo>() {
                @Override
                public QuestionInfo createFromParcel(Parcel source) {
                    return new QuestionInfo(source);
                }

                @Override
                public QuestionInfo[] newArray(int size) {
                    return new QuestionInfo[size];
                }
            };
}
