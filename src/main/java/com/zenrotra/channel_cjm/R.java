package com.zenrotra.channel_cjm;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2131558400;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int[] GifTextureView = new int[]{attr.gifSource, attr.isOpaque};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;

        private styleable() {
        }

        static {
            GifView = new int[]{attr.freezesAnimation, 2130837567};
        }
    }

    public static final class style {
        public static final int AppTheme = 2131427328;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361792;

        private string() {
        }
    }

    public static final class id {
        public static final int adGifParentLayout = 2131099648;
        public static final int adGifView_bg = 2131099649;
        public static final int adGifView_content = 2131099650;
        public static final int adGifView_frameGiflayout = 2131099651;
        public static final int adGifView_ivGameIcon = 2131099652;
        public static final int adGifView_ivGifAd = 2131099653;
        public static final int adGifView_tvGameName = 2131099654;

        private id() {
        }
    }

    public static final class attr {
        public static final int freezesAnimation = 2130837514;
        public static final int gifSource = 2130837515;
        public static final int isOpaque = 2130837516;

        private attr() {
        }
    }
}
