package com.dravefen.utils;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int toast_back = 2131165514;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int toast_layout = 2131427497;

        private layout() {
        }
    }

    public static final class xml {
        public static final int util_provider_paths = 2131951619;

        private xml() {
        }
    }

    public static final class id {
        public static final int toast_text = 2131231345;

        private id() {
        }
    }
}
