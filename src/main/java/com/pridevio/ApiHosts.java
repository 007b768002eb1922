package com.pridevio;

public class ApiHosts {
    /**
     * Bare host:port of the config server; ChannelInfo.init sets it from "host" in
     * pridevio_config.json.
     */
    public static String DEFAULT_HOST = "";
}
