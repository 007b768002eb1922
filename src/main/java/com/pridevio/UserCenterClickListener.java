package com.pridevio;

/**
 * Tap on a user-center list item, given by its position.
 */
public interface UserCenterClickListener {
    void onItemClick(int position);
}
