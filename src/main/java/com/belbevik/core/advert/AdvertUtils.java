package com.belbevik.core.advert;

import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.util.AtyIntent;

import java.util.List;

/**
 * Fills a player's advert model from an advert slot: adsense type 3 is the pre-roll advert, 5 the
 * pause advert; the first advert of the slot is used.
 */
public class AdvertUtils {

    /**
     * from and id name the page that plays (as "TV" and the channel id); a tap on the pre-roll
     * advert opens its link.
     */
    public static void advertPlayerForType(String from, String id, int adsenseType, List<AdvertBean.AdvertVoListBean> adverts,
                                           SuperPlayerModel.PlayerADModel adModel, SuperPlayerView player) {
        if (adverts == null || adverts.isEmpty()) {
            return;
        }
        AdvertBean.AdvertVoListBean advert = adverts.get(0);
        if (adsenseType == 3) {
            adModel.adID = advert.getId() + "";
            adModel.url = advert.getAdvertUrl();
            adModel.type = advert.getAdvertForm() == 1 ? "img" : "video";
            adModel.link = advert.getLinkAddressObj().getParam();
            adModel.duration = advert.getShowTime();
            adModel.closableDuration = advert.getCloseTime();
            player.setOnADPlayerClickListener(() -> AtyIntent.to("web", adModel.link));
        } else if (adsenseType == 5) {
            adModel.adPauseID = advert.getId() + "";
            adModel.adPauseUrl = advert.getAdvertUrl();
            adModel.adPauseJump = advert.getLinkAddressObj().getParam();
        }
    }
}
