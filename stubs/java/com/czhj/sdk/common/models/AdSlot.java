// Stand-in for the ad SDK's common library: one ad slot asked for (Wire-style value and Builder).
package com.czhj.sdk.common.models;

import java.util.ArrayList;
import java.util.List;

public class AdSlot {
    public List<Integer> adslot_type;
    public String adslot_id;

    public static class Builder {
        public List<Integer> adslot_type = new ArrayList<>();
        public String adslot_id;

        public Builder adslot_id(String adslot_id) {
            this.adslot_id = adslot_id;
            return this;
        }

        public AdSlot build() {
            AdSlot value = new AdSlot();
            value.adslot_type = adslot_type;
            value.adslot_id = adslot_id;
            return value;
        }
    }
}
