package com.belbevik.component_volunteer.web;

/**
 * A page's share request: whether it brings its share data, and the data.
 */
public class ShareBean {
    private String needShareInfo;
    private ShareInfo shareInfo;

    public String getNeedShareInfo() {
        return needShareInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * What to share and where: a platform name, or type "WechatApplet" with the mini program's
     * id and path.
     */
    public static class ShareInfo {
        private String shareType;
        private String shareTitle;
        private String shareThumb;
        private String shareDes;
        private String shareUrl;
        private String sharePlatform;
        private String sharePath;
        private String shareID;

        public String getShareType() {
            return shareType;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareThumb() {
            return shareThumb;
        }

        public String getShareDes() {
            return shareDes;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSharePlatform() {
            return sharePlatform;
        }

        public String getSharePath() {
            return sharePath;
        }

        public String getShareID() {
            return shareID;
        }
    }
}
