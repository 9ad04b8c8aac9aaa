package com.lorretor.android.core;

public final class R {
    public static final class style {
        public static final int match = 2131427651;

        public static final int match_height = 2131427652;

        public static final int match_width = 2131427653;

        public static final int no_height_match = 2131427655;

        public static final int no_height_wrap = 2131427656;

        public static final int no_width_match = 2131427657;

        public static final int no_width_wrap = 2131427658;

        public static final int wrap = 2131427660;
    }

    public static final class string {
        public static final int core_device_size;

        static {
            core_device_size = 2131296329;
        }
    }
}
