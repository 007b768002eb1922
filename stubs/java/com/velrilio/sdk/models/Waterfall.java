// Stand-in for the ad mediation SDK: the waterfall a placement already holds, sent with the next request.
package com.velrilio.sdk.models;

import java.util.List;

public class Waterfall {
    public String strategy_id;
    public List<String> ad_ids;
}
