/*
 * Holds one question's attempt record: ids, the given answer as nested string groups, correctness,
 * marks, time taken, the answer key as a JSON string and the solution. getAnswer and getKey both
 * flatten their nested groups into one line, with ", " between items of a group and "; " between
 * groups. getTime_taken converts the stored milliseconds to whole seconds, splits them with
 * splitSecondsDuration and keeps one unit for a short label. The class is Parcelable, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.lanneren.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QuestionDuration implements Parcelable {

    private int id;
    private int scheduled_test_paper_id;
    private int global_user_id;
    private int test_question_id;
    /**
     * Outer list holds answer groups and each inner list holds that group's values; it is
     * parcelled with writeList and joined only when getAnswer is called.
     */
    private List<ArrayList<String>> answer;
    private int global_subject_id;
    private boolean is_correct;
    private int marks_awarded;
    /**
     * Stored in milliseconds, since getTime_taken divides by 1000 before splitting it into hours,
     * minutes and seconds.
     */
    private int time_taken;
    private int test_info_id;
    /**
     * Raw JSON text of a two-dimensional string array; it stays unparsed until getKey is called.
     */
    private String key;
    private String solution;
    private int question_no;

    public int getId() {
        return id;
    }

    public int getTest_info_id() {
        return test_info_id;
    }

    public int getGlobal_subject_id() {
        return global_subject_id;
    }

    /**
     * Joins the groups, so [["A","B"],["C"]] gives "A, B; C". A null list or a result with no text
     * gives "-".
     */
    public String getAnswer() {
        StringBuilder ansStr = new StringBuilder();
        if (answer != null)
            for (int i = 0; i < answer.size(); i++) {
                for (int j = 0; j < answer.get(i).size(); j++) {
                    ansStr.append(answer.get(i).get(j));
                    if (j != answer.get(i).size() - 1) {
                        ansStr.append(", ");
                    }
                }
                if (i != answer.size() - 1)
                    ansStr.append("; ");
            }

        if (ansStr.toString().isEmpty()) {
            return "-";
        } else {
            return ansStr.toString();
        }
    }

    public int getGlobal_user_id() {
        return global_user_id;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getIs_correct() {
        return is_correct;
    }

    public int getMarks_awarded() {
        return marks_awarded;
    }

    public String getSolution() {
        return solution;
    }

    public int getQuestion_no() {
        return question_no;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime_taken(int time_taken) {
        this.time_taken = time_taken;
    }

    public int getTest_question_id() {
        return test_question_id;
    }

    public int getScheduled_test_paper_id() {
        return scheduled_test_paper_id;
    }

    public void setScheduled_test_paper_id(int scheduled_test_paper_id) {
        this.scheduled_test_paper_id = scheduled_test_paper_id;
    }

    public void setTest_question_id(int test_question_id) {
        this.test_question_id = test_question_id;
    }

    public void setTest_info_id(int test_info_id) {
        this.test_info_id = test_info_id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMarks_awarded(int marks_awarded) {
        this.marks_awarded = marks_awarded;
    }

    public void setQuestion_no(int question_no) {
        this.question_no = question_no;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setGlobal_subject_id(int global_subject_id) {
        this.global_subject_id = global_subject_id;
    }

    public void setGlobal_user_id(int global_user_id) {
        this.global_user_id = global_user_id;
    }

    /**
     * Element 0 is hours, 1 is minutes within the hour and 2 is seconds within the minute, so 3725
     * gives [1, 2, 5].
     */
    public static long[] splitSecondsDuration(long seconds) {
        long[] splitTime = new long[3];

        splitTime[0] = (seconds / 3600); // hours
        splitTime[1] = ((seconds % 3600) / 60); // minutes
        splitTime[2] = ((seconds % 3600) % 60); // seconds

        return splitTime;
    }

    /**
     * Integer division drops the milliseconds. 125000 becomes 125 s, which splits to [0, 2, 5] and
     * gives "2m". 45000 splits to [0, 0, 45] and gives "45s".
     */
    public String getTime_taken() {
        long splitTime[] = splitSecondsDuration(time_taken / 1000);
        String timeString = "";
        if (splitTime[1] > 0)
            timeString = splitTime[1] + "m";
        else
            timeString = "" + splitTime[2] + "s";
        return timeString;
    }

    /**
     * Creates a new Gson and parses key on every call, so [["A"],["B","C"]] gives "A; B, C".
     * Unlike getAnswer, an empty result is returned as "" rather than "-".
     */
    public String getKey() {
        Gson gson = new Gson();
        String[][] keys = gson.fromJson(key, String[][].class);
        StringBuilder ansStr = new StringBuilder();

        for (int i = 0; i < keys.length; i++) {
            for (int j = 0; j < keys[i].length; j++) {
                ansStr.append(keys[i][j]);
                if (j != keys[i].length - 1)
                    ansStr.append(", ");
            }
            if (i != keys.length - 1)
                ansStr.append("; ");
        }

        return ansStr.toString();
    }

    public QuestionDuration() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.scheduled_test_paper_id);
        dest.writeInt(this.global_user_id);
        dest.writeInt(this.test_question_id);
        dest.writeList(this.answer);
        dest.writeInt(this.global_subject_id);
        dest.writeByte(this.is_correct ? (byte) 1 : (byte) 0);
        dest.writeInt(this.marks_awarded);
        dest.writeInt(this.time_taken);
        dest.writeInt(this.test_info_id);
        dest.writeString(this.key);
        dest.writeString(this.solution);
        dest.writeInt(this.question_no);
    }

    /**
     * Reads the fields back in the exact order that writeToParcel wrote them.
     */
    protected QuestionDuration(Parcel in) {
        this.id = in.readInt();
        this.scheduled_test_paper_id = in.readInt();
        this.global_user_id = in.readInt();
        this.test_question_id = in.readInt();
        // readList appends into an existing list, so a fresh list must be in place before the
        // call.
        this.answer = new ArrayList<ArrayList<String>>();
        in.readList(this.answer, ArrayList.class.getClassLoader());
        this.global_subject_id = in.readInt();
        this.is_correct = in.readByte() != 0;
        this.marks_awarded = in.readInt();
        this.time_taken = in.readInt();
        this.test_info_id = in.readInt();
        this.key = in.readString();
        this.solution = in.readString();
        this.question_no = in.readInt();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<QuestionDuration> CREATOR =
            new Creator<QuestionDuration>() {
                @Override
                public QuestionDuration createFromParcel(Parcel in) {
                    return new QuestionDuration(in);
                }

                @Override
                public QuestionDuration[] newArray(int size) {
                    return new QuestionDuration[size];
                }
            };
}
