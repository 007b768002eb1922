// Stand-in for the ad mediation SDK: an error code with its message.
package com.velrilio.sdk;

public class WindMillError {
    public static final WindMillError ERROR_NETWORK = new WindMillError(600100, "network error");
    public static final WindMillError ERROR_NOT_INIT = new WindMillError(600101, "sdk not started");
    public static final WindMillError ERROR_NO_AD = new WindMillError(600102, "no ad for placement");
    public static final WindMillError ERROR_NOT_READY = new WindMillError(600103, "ad not ready");

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + ":" + message;
    }
}
