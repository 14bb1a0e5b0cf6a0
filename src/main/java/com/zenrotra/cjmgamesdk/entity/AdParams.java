/*
 * Holds display values: alpha, rotation, scale, x/y position, width/height, two color strings and
 * an ad id. They are set either directly through the setters or gathered in the nested Builder,
 * whose build() passes itself to the AdParams constructor so everything is copied in one step.
 * Both setScale methods clamp scale into the range 0.2 to 1.0. A scale that never goes through a
 * setter keeps its default of 0.
 */
package com.zenrotra.cjmgamesdk.entity;

public class AdParams {
    private float alpha;
    private int rotate;
    private float scale;
    private int x;
    private int y;
    private int width;
    private int height;
    private String floatColor;
    private String gameNameTextColor;
    private String adId;

    public AdParams() {

    }

    /**
     * Copies every Builder field through its getters. adId arrives as "" rather than null because
     * Builder.getAdId already maps null, while both color strings are copied as they are and may
     * be null.
     */
    public AdParams(Builder builder) {
        this.alpha = builder.getAlpha();
        this.floatColor = builder.getFloatColor();
        this.gameNameTextColor = builder.getGameNameTextColor();
        this.height = builder.getHeight();
        this.rotate = builder.getRotate();
        this.scale = builder.getScale();
        this.width = builder.getWidth();
        this.x = builder.getX();
        this.y = builder.getY();
        this.adId = builder.getAdId();
    }

    public String getAdId() {
        return adId == null ? "" : adId;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * No null mapping here, unlike getAdId, so this returns null if no color was set; the same
     * holds for getGameNameTextColor.
     */
    public String getFloatColor() {
        return floatColor;
    }

    public String getGameNameTextColor() {
        return gameNameTextColor;
    }

    public int getHeight() {
        return height;
    }

    public int getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setFloatColor(String floatColor) {
        this.floatColor = floatColor;
    }

    public void setGameNameTextColor(String gameNameTextColor) {
        this.gameNameTextColor = gameNameTextColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setScale(float scale) {
        // Clamp examples: 1.5 becomes 1.0, 0.05 becomes 0.2 and 0.6 is kept. NaN fails both
        // comparisons and is stored unchanged.
        if (scale < 0.2f) {
            scale = 0.2f;
        } else if (scale > 1.0f) {
            scale = 1.0f;
        }
        this.scale = scale;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Mutable builder whose setters return this for chaining. It can be built more than once, and
     * each build() copies the current values into a new AdParams.
     */
    public static final class Builder {
        private float alpha;
        private int rotate;
        private float scale;
        private int x;
        private int y;
        private int width;
        private int height;
        private String floatColor;
        private String gameNameTextColor;
        private String adId;

        public Builder() {
        }

        /**
         * Every unset numeric field comes through as 0, including scale, because the clamp runs
         * only inside setScale.
         */
        public AdParams build() {
            return new AdParams(this);
        }

        /**
         * Null is mapped to "" here, so the built AdParams starts with a non-null adId.
         */
        public String getAdId() {
            return adId == null ? "" : adId;
        }

        public float getAlpha() {
            return alpha;
        }

        public String getFloatColor() {
            return floatColor;
        }

        public String getGameNameTextColor() {
            return gameNameTextColor;
        }

        public int getHeight() {
            return height;
        }

        public int getRotate() {
            return rotate;
        }

        public float getScale() {
            return scale;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setFloatColor(String floatColor) {
            this.floatColor = floatColor;
            return this;
        }

        public Builder setGameNameTextColor(String gameNameTextColor) {
            this.gameNameTextColor = gameNameTextColor;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        /**
         * Same 0.2 to 1.0 clamp as AdParams.setScale, so a built object and one edited directly
         * agree on the range.
         */
        public Builder setScale(float scale) {
            if (scale < 0.2f) {
                scale = 0.2f;
            } else if (scale > 1.0f) {
                scale = 1.0f;
            }
            this.scale = scale;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }
    }
}
