package com.zenrotra.cjmgamesdk;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2131558400;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int[] GifTextureView = {2130837515, 2130837516};
        public static final int[] GifView = {2130837514, 2130837567};

        private styleable() {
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

    public static final class mipmap {
        public static final int cjm_game_icon = 2131296258;
        public static final int cjm_upadte_bg = 2131296259;
        public static final int cjm_update_cancel = 2131296260;
        public static final int cjm_update_confirm = 2131296261;
        public static final int cjm_update_content_bg = 2131296262;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int cjm_ad_gif;
        public static final int cjm_update;

        static {
            cjm_ad_gif = 2131230721;
            cjm_update = 2131230722;
        }

        private layout() {
        }
    }

    public static final class id {
        public static final int adGifParentLayout;
        public static final int adGifView_bg;
        public static final int adGifView_content;
        public static final int adGifView_frameGiflayout;
        public static final int adGifView_ivGameIcon;
        public static final int adGifView_ivGifAd;
        public static final int adGifView_tvGameName;
        public static final int cjm_update_tvCancel;
        public static final int cjm_update_tvConfirm;
        public static final int cjm_update_tvContent;

        static {
            adGifParentLayout = 2131099648;
            adGifView_bg = 2131099649;
            adGifView_content = 2131099650;
            adGifView_frameGiflayout = 2131099651;
            adGifView_ivGameIcon = 2131099652;
            adGifView_ivGifAd = 2131099653;
            adGifView_tvGameName = 2131099654;
            cjm_update_tvCancel = 2131099669;
            cjm_update_tvConfirm = 2131099670;
            cjm_update_tvContent = 2131099671;
        }

        private id() {
        }
    }

    public static final class drawable {
        public static final int cjm_shape_gifbg = 2131034119;

        private drawable() {
        }
    }

    public static final class color {
        public static final int cjm_blue = 2130903053;

        private color() {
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
