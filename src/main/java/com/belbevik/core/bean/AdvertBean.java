package com.belbevik.core.bean;

import java.util.List;

/**
 * One advert slot with the adverts placed in it. For player slots adsenseType 3 is the opening
 * advert and 5 the pause advert.
 */
public class AdvertBean {

    private int adsenseType;
    private List<AdvertVoListBean> advertVoList;

    public int getAdsenseType() {
        return adsenseType;
    }

    public List<AdvertVoListBean> getAdvertVoList() {
        return advertVoList;
    }

    /**
     * One advert. advertForm 1 is an image, anything else a video; advertUrl is the media.
     * Launch adverts carry per-screen images in advertUrlObj and a weight that is sent back with
     * the next request. showTime and closeTime feed the player advert's duration and the time
     * after which it may be closed.
     */
    public static class AdvertVoListBean {

        private int id;
        private int advertForm;
        private String advertUrl;
        private AdvertUrlObjBean advertUrlObj;
        private LinkAddressBean linkAddressObj;
        private int showTime;
        private int closeTime;
        private int weight;

        public int getId() {
            return id;
        }

        public int getAdvertForm() {
            return advertForm;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public AdvertUrlObjBean getAdvertUrlObj() {
            return advertUrlObj;
        }

        public LinkAddressBean getLinkAddressObj() {
            return linkAddressObj;
        }

        public int getShowTime() {
            return showTime;
        }

        public int getCloseTime() {
            return closeTime;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Launch-screen media for small and big screens and for folded devices.
         */
        public static class AdvertUrlObjBean {

            private String small;
            private String big;
            private String fold;

            public String getSmall() {
                return small;
            }

            public String getBig() {
                return big;
            }

            public String getFold() {
                return fold;
            }
        }

        /**
         * Where a tap on the advert leads: an opentype and its param.
         */
        public static class LinkAddressBean {

            private String opentype;
            private String param;

            public String getOpentype() {
                return opentype;
            }

            public String getParam() {
                return param;
            }
        }
    }
}
