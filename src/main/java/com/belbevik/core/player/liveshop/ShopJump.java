/*
 * Opens a shopping item by its type string: links and mini-program calls go through AppCallUtil,
 * mall items become a product page URL, and web items open a web screen.
 */
package com.belbevik.core.player.liveshop;

import android.content.Context;

import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;

public class ShopJump {

    public static void jumpTo(ShoppingBean shoppingBean, Context context){
        if(shoppingBean!=null){
            // A null item, or a type outside these four cases, does nothing.
            switch (shoppingBean.getType()) {
                case "link":
                    AppCallUtil.newInstance(context).call(shoppingBean.getUrl());
                    break;
                case "mini":
                    AppCallUtil.newInstance(context).call(shoppingBean.getAppid(), shoppingBean.getUrl());
                    break;
                case "mall":
                    AtyIntent.to("url", "https://app-mall.vendor.example/?orgId=" + AppUtils.getOrgId() + "#/pagesA/product/product?id=" + shoppingBean.getId());
                    break;
                case "web":
                    AtyIntent.to("web", shoppingBean.getUrl());
                    break;
            }
        }
    }
}
