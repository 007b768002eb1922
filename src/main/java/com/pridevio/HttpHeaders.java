package com.pridevio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The status line and the headers of a connection, in the order added.
 */
public class HttpHeaders implements Iterable<HttpHeader> {
    private final List<HttpHeader> headers = new ArrayList<>();
    private String statusLine;

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public void add(String name, String value) {
        headers.add(new HttpHeader(name, value));
    }

    public boolean isEmpty() {
        return headers.isEmpty();
    }

    @Override
    public Iterator<HttpHeader> iterator() {
        return headers.iterator();
    }
}
