package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad request: what CSJManager sets.
 */
public class AdSlot {

    private String codeId;
    private String userId;
    private String mediaExtra;
    private int width;
    private int height;
    private int orientation;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
