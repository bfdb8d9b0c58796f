/*
 * Holds one answer choice built from a JSONObject, using field defaults for absent keys, and
 * renders it as Base64-encoded HTML. Trailing line breaks are stripped from the text and, when an
 * image is set, an image wrapper is put before it.
 */
package com.lanneren.models;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model for choices
 */
public class Choice {

    public int id = 0;
    public String label = "";
    public String choice = "";
    public String image = "";
    public boolean marked = false;

    public Choice() {
    }


    /**
     * Encodes the string as Base64 without line wraps.
     *
     * @param data the data
     * @return the encoded string
     */
    public static String escapeCharacterInString(String data) {
        // getBytes() uses the platform default charset, and NO_WRAP keeps the encoded result on
        // one line.
        return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
    }

    public static String stripTrailingBR(String span) {
        // Removes any run of <br>, <BR>, <br/> tags with their surrounding whitespace, only at the
        // very end: for example "a<br> <BR/> " becomes "a".
        String stripString = span.replaceAll("(\\s*<[Bb][Rr]/?>)+\\s*$","");
        return stripString;
    }

    public String getChoiceHTML() {
        String text = stripTrailingBR(choice);
        final String html = !TextUtils.isEmpty(image) ? "<div class='img_wrapper'><img src='" + image + "'/></div>" + text : text;
        String base64Html = escapeCharacterInString(html);
        return base64Html;
    }

    public Choice(JSONObject jsonObject) throws JSONException {
        this();
        // Each optX call falls back to the field's initial value when the key is missing.
        this.id = jsonObject.optInt("id", this.id);
        this.label = jsonObject.optString("label", this.label);
        this.choice = jsonObject.optString("choice", this.choice);
        this.image = jsonObject.optString("image", this.image);
        this.marked = jsonObject.optBoolean("marked", false);
    }
}
