package com.pridevio.sdk;

/**
 * Options for opening the community page; sceneId is sent as embed_scene when set.
 */
public class XJCommunityParams {
    private String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
