/*
 * Gson model of an authentication response, holding the user record, child details, roles, an auth
 * token, a message and an error flag. The error flag is kept as the raw string from "is_error",
 * and the token is the only field with a setter.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    @SerializedName("user")
    private UserModel user;

    @SerializedName("child_details")
    private List<Child> child;

    @SerializedName("roles")
    private List<Model> roles;

    @SerializedName("message")
    private String errorMessage;

    @SerializedName("authentication_token")
    private String token;
    @SerializedName("is_error")
    private String isError;

    public List<Child> getChild() {
        return child;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Model> getRoles() {
        return roles;
    }

    public String getToken() {
        return token;
    }

    public UserModel getUser() {
        return user;
    }

    /**
     * Returns the raw "is_error" string rather than a boolean.
     */
    public String isError() {
        return isError;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
