package com.fenmevel.core.model;

/**
 * An account name and password the server proposes for a quick registration.
 */
public class RandomAccountBean {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
