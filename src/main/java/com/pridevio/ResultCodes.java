/*
 * Shared int constants: an HTTP success status, an auth code and a network error code, a retry
 * limit, four run states, error codes from -200 to -205, phone and email types, and -1, 1 and 0
 * flag values. As interface fields, they are implicitly static and final.
 */
package com.pridevio;

public interface ResultCodes {
    public static final int STATUS_OK = 200;

    public static final int CODE_AUTH_REQUIRED = 100001;
    
    public static final int CODE_NETWORK_ERROR = -10000;

    public static final int RETRY_LIMIT = 5;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DONE = 3;

    public static final int ERROR_PARAM = -200;
    public static final int ERROR_TOKEN_INVALID = -201;
    public static final int ERROR_SIGN = -202;
    public static final int ERROR_ACCOUNT_LOCKED = -203;
    public static final int ERROR_NOT_FOUND = -204;
    public static final int ERROR_SERVER = -205;

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;

    public static final int NO_VALUE = -1;
    public static final int ENABLED  = 1;
    public static final int DISABLED = 0;


}
