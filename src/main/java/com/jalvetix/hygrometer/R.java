package com.jalvetix.hygrometer;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int line_h=0x7f020001;
        public static final int line_w=0x7f020002;
        public static final int list_bg=0x7f020003;
        public static final int list_normal=0x7f020004;
        public static final int list_press=0x7f020005;
        public static final int main_background=0x7f020006;
    }
    public static final class id {
        public static final int adView=0x7f050003;
        public static final int dewPoint=0x7f050002;
        public static final int dryList=0x7f050004;
        public static final int gapList=0x7f050005;
        public static final int humidity=0x7f050001;
        public static final int imageLayout=0x7f050000;
        public static final int number=0x7f050006;
    }
    public static final class layout {
        public static final int hygrometer=0x7f030000;
        public static final int listitem=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
