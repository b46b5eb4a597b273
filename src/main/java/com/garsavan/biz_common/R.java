package com.garsavan.biz_common;

public final class R {
    public static final class drawable {
        public static int ic_launcher_background = 2131165475;
        public static int ic_launcher_foreground = 2131165476;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131886638;

        private string() {}
    }
}
