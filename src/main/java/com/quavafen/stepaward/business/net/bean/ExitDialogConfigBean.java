/*
 * A plain data holder filled and read only through getters and setters; the outer flag and the
 * nested offer are separate fields.
 */
package com.quavafen.stepaward.business.net.bean;

/** The server's exit-dialog A/B result: whether this user gets the retain offer, and the offer. */
public class ExitDialogConfigBean {
    /**
     * False by default, including when the answer leaves it out.
     */
    private boolean retainActivities;
    /**
     * Null unless set. Nothing here ties it to the flag above, so check both before building the
     * offer from it.
     */
    private RetainActivitiesConfigBean retainActivitiesConfig;

    public boolean isRetainActivities() {
        return retainActivities;
    }

    public void setRetainActivities(boolean retainActivities) {
        this.retainActivities = retainActivities;
    }

    public RetainActivitiesConfigBean getRetainActivitiesConfig() {
        return retainActivitiesConfig;
    }

    public void setRetainActivitiesConfig(RetainActivitiesConfigBean retainActivitiesConfig) {
        this.retainActivitiesConfig = retainActivitiesConfig;
    }

    /** The retain offer: its image, title, text and the page it opens. */
    public static class RetainActivitiesConfigBean {
        /**
         * All four offer fields are plain strings and stay null until set; no check is made that a
         * URL is well formed.
         */
        private String imgUrl;
        private String jumpTitle;
        private String jumpContent;
        private String jumpUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public String getJumpContent() {
            return jumpContent;
        }

        public void setJumpContent(String jumpContent) {
            this.jumpContent = jumpContent;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
