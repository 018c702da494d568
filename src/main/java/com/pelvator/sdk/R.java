package com.pelvator.sdk;

public final class R {
    public static final class color {
        public static int black = 2131099711;
        public static int purple_200 = 2131100532;
        public static int purple_500 = 2131100533;
        public static int purple_700 = 2131100534;
        public static int teal_200 = 2131100547;
        public static int teal_700 = 2131100548;
        public static int white = 2131100606;

        private color() {

        }
    }

    public static final class dimen {
        public static int match_parent = 2131165773;
        public static int notification_max_height = 2131166026;
        public static int notification_mid_height = 2131166028;
        public static int notification_min_height = 2131166029;
        public static int notification_padding = 2131166030;
        public static int notification_panel_width = 2131166031;
        public static int notification_side_padding = 2131166034;
        public static int standard_notification_panel_width = 2131166042;

        private dimen() {

        }
    }

    public static final class id {
        public static int btn_1 = 2131361980;
        public static int btn_10 = 2131361981;
        public static int btn_11 = 2131361982;
        public static int btn_12 = 2131361983;
        public static int btn_13 = 2131361984;
        public static int btn_14 = 2131361985;
        public static int btn_15 = 2131361986;
        public static int btn_16 = 2131361987;
        public static int btn_17 = 2131361988;
        public static int btn_18 = 2131361989;
        public static int btn_19 = 2131361990;
        public static int btn_2 = 2131361991;
        public static int btn_20 = 2131361992;
        public static int btn_21 = 2131361993;
        public static int btn_22 = 2131361994;
        public static int btn_23 = 2131361995;
        public static int btn_24 = 2131361996;
        public static int btn_25 = 2131361997;
        public static int btn_26 = 2131361998;
        public static int btn_27 = 2131361999;
        public static int btn_28 = 2131362000;
        public static int btn_29 = 2131362001;
        public static int btn_3 = 2131362002;
        public static int btn_30 = 2131362003;
        public static int btn_31 = 2131362004;
        public static int btn_32 = 2131362005;
        public static int btn_4 = 2131362006;
        public static int btn_5 = 2131362007;
        public static int btn_6 = 2131362008;
        public static int btn_7 = 2131362009;
        public static int btn_8 = 2131362010;
        public static int btn_9 = 2131362011;
        public static int host_notification_view = 2131362159;
        public static int vm_choose_id_icon = 2131362770;
        public static int vm_choose_id_text1 = 2131362771;
        public static int vm_choose_id_text2 = 2131362772;

        private id() {

        }
    }

    public static final class layout {
        public static int activity_g_account_login = 2131558430;
        public static int host_notification = 2131558484;
        public static int host_notification_lite = 2131558485;
        public static int host_vm_choose_activity = 2131558486;

        private layout() {

        }
    }

    public static final class style {
        public static int AppBaseTheme = 2132017163;
        public static int AppTheme = 2132017197;
        public static int Theme_ActivityDummy = 2132017716;
        public static int Theme_Demo = 2132017739;
        public static int TranslucentTheme = 2132017935;
        public static int notification_button = 2132018349;
        public static int notification_layout = 2132018350;

        private style() {

        }
    }
}
