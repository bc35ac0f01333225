/*
 * Holds the single token string of a login reply; nothing in this class sets it.
 */
package com.belnono.itech.model;

public class LoginReponse {

    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginReponse{" +
                "token='" + token + '\'' +
                '}';
    }
}
