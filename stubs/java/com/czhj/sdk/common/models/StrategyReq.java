// Stand-in for the ad SDK's common library: the strategy state sent with a request (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class StrategyReq {
    public Boolean strategy_init;
    public String last_strategy_id;

    public static class Builder {
        public Boolean strategy_init;
        public String last_strategy_id;

        public Builder strategy_init(Boolean strategy_init) {
            this.strategy_init = strategy_init;
            return this;
        }

        public Builder last_strategy_id(String last_strategy_id) {
            this.last_strategy_id = last_strategy_id;
            return this;
        }

        public StrategyReq build() {
            StrategyReq value = new StrategyReq();
            value.strategy_init = strategy_init;
            value.last_strategy_id = last_strategy_id;
            return value;
        }
    }
}
