// Stand-in for the ad SDK's common library: client state shared by its requests.
package com.czhj.sdk.common;

public class ClientMetadata {
    private static final ClientMetadata INSTANCE = new ClientMetadata();
    private volatile String uid;

    public static ClientMetadata getInstance() {
        return INSTANCE;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
