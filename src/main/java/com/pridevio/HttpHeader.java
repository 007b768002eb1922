/*
 * Immutable name and value of one header, each set once by the constructor.
 */
package com.pridevio;

/**
 * One header line: name and value.
 */
public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
