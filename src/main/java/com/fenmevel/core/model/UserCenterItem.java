package com.fenmevel.core.model;

/**
 * One entry of the native user center: its title and drawable.
 */
public class UserCenterItem {
    public String mTitle;
    public int mIcon;

    public UserCenterItem(String title, int icon) {
        mTitle = title;
        mIcon = icon;
    }
}
