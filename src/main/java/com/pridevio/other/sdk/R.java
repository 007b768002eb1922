package com.pridevio.other.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int applog_tag_ignore = 2131231038;
        public static final int applog_tag_view_exposure_observe_flag = 2131231039;
        public static final int applog_tag_view_id = 2131231040;
        public static final int applog_tag_view_name = 2131231041;
        public static final int text_tip = 2131231042;

        private id() {
        }
    }

    public static final class layout {
        public static final int applog_activity_simulate = 2131165308;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558432;

        private string() {
        }
    }
}
