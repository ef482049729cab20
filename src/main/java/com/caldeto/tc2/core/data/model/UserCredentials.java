package com.caldeto.tc2.core.data.model;

/**
 * A user name and password, as the sign-in form takes them and the secure preferences keep them.
 */
public class UserCredentials {

    private final String userName;
    private final String password;

    public UserCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
