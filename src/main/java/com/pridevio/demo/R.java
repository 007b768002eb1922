package com.pridevio.demo;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int yj_oauth_bg_default_dialog = 2131165386;

        private drawable() {
        }
    }

    public static final class id {
        public static int xj_cmcc_ouath_image_logo = 2131231120;
        public static int xj_cmcc_ouath_navi_container = 2131231121;
        public static int xj_cmcc_ouath_navi_return = 2131231122;
        public static int xj_cmcc_ouath_navi_title = 2131231123;
        public static int xj_cmcc_ouath_other_way = 2131231124;
        public static int xj_cmcc_ouath_state_text = 2131231125;

        private id() {
        }
    }

    public static final class layout {
        public static int xj_oauth_root_view = 2131427421;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int xj_background = 2131492869;
        public static int xj_login_logo = 2131492882;
        public static int xj_ouath_background = 2131492891;
        public static int xj_ouath_login_logo = 2131492892;
        public static int xj_ouath_phone_login = 2131492893;
        public static int xj_ouath_return = 2131492894;
        public static int xj_return = 2131492886;

        private mipmap() {
        }
    }

    public static final class style {
        public static int xj_phone_login_Dialog = 2131624331;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131296470;
        public static int gdt_file_path = 2131296472;
        public static int network_security_config = 2131296471;

        private xml() {
        }
    }
}
