package com.google.android.gms.ads.impl;

public final class R {
    public final static class string {
        /**
         * Seven string ids, each one above the previous, from s1 through s7.
         */
        public static final int s1 = 2131755115;
        public static final int s2 = 2131755116;
        public static final int s3 = 2131755117;
        public static final int s4 = 2131755118;
        public static final int s5 = 2131755119;
        public static final int s6 = 2131755120;
        public static final int s7 = 2131755121;
    }
}
