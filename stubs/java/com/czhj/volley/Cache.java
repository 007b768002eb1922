// Stand-in for the ad SDK's Volley fork: the cache entry kept with a parsed reply.
package com.czhj.volley;

import java.util.Map;

public interface Cache {
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public Map<String, String> responseHeaders;
    }
}
