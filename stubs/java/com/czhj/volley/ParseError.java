// Stand-in for the ad SDK's Volley fork: a reply that could not be parsed.
package com.czhj.volley;

public class ParseError extends VolleyError {
    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
