package demo.ads;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f060022;
        public static int colorPrimary = 0x7f060035;
        public static int colors = 0x7f060037;
        public static int white = 0x7f060307;

        private color() {}
    }

    public static final class drawable {
        public static int bg = 0x7f08007e;
        public static int bgshort = 0x7f080085;
        public static int exit_btn = 0x7f0800b8;
        public static int f1 = 0x7f0800b9;
        public static int f2 = 0x7f0800ba;
        public static int f3 = 0x7f0800bb;
        public static int f4 = 0x7f0800bc;
        public static int list_item_bg = 0x7f0800fa;
        public static int native_ads_out_line = 0x7f080136;
        public static int text2 = 0x7f080164;
        public static int textof = 0x7f080166;
        public static int texts = 0x7f080167;

        private drawable() {}
    }

    public static final class id {
        public static int ad_advertiser = 0x7f0a0047;
        public static int ad_app_icon = 0x7f0a0048;
        public static int ad_body = 0x7f0a0049;
        public static int ad_call_to_action = 0x7f0a004a;
        public static int ad_container = 0x7f0a004b;
        public static int ad_headline = 0x7f0a004c;
        public static int ad_media = 0x7f0a004e;
        public static int ad_price = 0x7f0a004f;
        public static int ad_stars = 0x7f0a0050;
        public static int ad_store = 0x7f0a0051;
        public static int bPolicy = 0x7f0a006a;
        public static int bRate = 0x7f0a006b;
        public static int bShare = 0x7f0a006c;
        public static int bStart = 0x7f0a006d;
        public static int img3 = 0x7f0a0121;
        public static int imgs = 0x7f0a0134;
        public static int kk = 0x7f0a0145;
        public static int nativeLay = 0x7f0a01a6;
        public static int progressBar = 0x7f0a01d3;
        public static int tvStart = 0x7f0a028f;
        public static int txt1 = 0x7f0a0292;
        public static int txt_no = 0x7f0a029d;
        public static int txt_rate = 0x7f0a029e;
        public static int txt_yes = 0x7f0a029f;

        private id() {}
    }

    public static final class layout {
        public static int activity_first = 0x7f0d0022;
        public static int ad_unified = 0x7f0d002c;
        public static int big_ad_unified = 0x7f0d0031;
        public static int exit_screen = 0x7f0d0047;
        public static int item_google_native_ad_outline = 0x7f0d004b;
        public static int loading_dialog = 0x7f0d004f;
        public static int second_start = 0x7f0d00a8;
        public static int small_ad_unified = 0x7f0d00ac;

        private layout() {}
    }

    public static final class raw {
        public static int v1 = 0x7f120004;
        public static int v2 = 0x7f120005;
        public static int v3 = 0x7f120006;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 0x7f13004b;

        private string() {}
    }
}
