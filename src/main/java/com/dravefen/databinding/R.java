package com.dravefen.databinding;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131034162;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimaryDark = 2131034164;
        public static final int transparent = 2131034924;
        public static final int transparent_30 = 2131034925;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp_025 = 2131099795;
        public static final int dp_05 = 2131099796;
        public static final int dp_1 = 2131099797;
        public static final int dp_1_px = 2131099846;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_loading = 2131165329;
        public static final int dialog_loading_icon = 2131165330;
        public static final int dialog_loading_icon2 = 2131165331;
        public static final int dialog_loading_progress = 2131165332;
        public static final int ps_image_placeholder = 2131165472;
        private drawable() {
        }
    }

    public static final class string {
        public static final int image_saving_failed = 2131755077;
        public static final int image_saving_success = 2131755078;
        public static final int loading = 2131755082;
        public static final int network_connect_timed_out = 2131755187;
        public static final int network_error = 2131755188;
        public static final int problem_with_request_try_again_later = 2131755203;

        private string() {
        }
    }

    public static final class layout {
        public static final int dialog_loading = 2131427387;

        private layout() {
        }
    }

    public static final class style {
        public static final int dialog_loading = 2131821691;

        private style() {
        }
    }

    public static final class id {
        public static final int dialog_view = 2131230919;
        public static final int message = 2131231084;
        public static final int progressBar1 = 2131231184;
        public static final int statusBarView = 2131231295;

        private id() {
        }
    }
}
