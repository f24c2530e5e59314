/*
 * Fetches three pieces of extra data for an article detail screen: a poster ad, related reading
 * and a WeChat share payload. Each result goes to a caller-supplied ArticleDetailCallback, and ad
 * or related JSON can be injected into a CmsWebView by calling page JavaScript functions. One
 * lazily created instance is shared. loadArticleDetail stores the article in that instance and
 * fires the three requests, and each request keeps its OpenCmsClient so cancelAllRequests can stop
 * it. Failures and parse errors are silent: the matching callback method is simply not called.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.drabetro.cloud.entities.ArticleDetailAdEntity;
import com.drabetro.cloud.entities.ArticleDetailRelativeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.LocationUtils;

import java.lang.ref.WeakReference;

public class ArticleDetailLoader {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static ArticleDetailLoader sharedInstance;
    private OpenCmsClient posterRequest;
    private OpenCmsClient relatedRequest;
    private OpenCmsClient shareRequest;
    /**
     * The article whose contentid and siteid the request methods read; each loadArticleDetail call
     * replaces it.
     */
    private NewItem newsItem;

    public static ArticleDetailLoader getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ArticleDetailLoader();
        }
        return sharedInstance;
    }

    /**
     * Deserializes the poster straight into ArticleEntity. A null result or a collected callback
     * means onAdLoaded is not called, and onFailure does nothing.
     */
    private void requestPoster(Context context, final WeakReference<ArticleDetailCallback> callback) {
        posterRequest = CTMediaCloudRequest.getInstance().requestArticlePoster(newsItem.getContentid(),
                newsItem.getSiteid(), LocationUtils.getInstance().getAreas(),
                ArticleDetailAdEntity.DataEntity.ArticleEntity.class, new CmsSubscriber<ArticleDetailAdEntity.DataEntity.ArticleEntity>(context) {
                    @Override
                    public void onSuccess(ArticleDetailAdEntity.DataEntity.ArticleEntity adEntity) {
                        if (adEntity == null) {
                            return;
                        }

                        ArticleDetailCallback call = callback.get();
                        if (call != null) {
                            call.onAdLoaded(adEntity.getAd());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Receives the raw string and parses it here. Malformed JSON throws inside the try and is only
     * printed, so onRelatedLoaded fires only when data is present.
     */
    private void requestRelated(Context context, final WeakReference<ArticleDetailCallback> callback) {
        relatedRequest = CTMediaCloudRequest.getInstance().requestArticleRelatived(newsItem.getContentid(),
                newsItem.getSiteid(), LocationUtils.getInstance().getAreas(),
                String.class, new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ArticleDetailRelativeEntity adEntity = FastJsonTools.createJsonBean(response,ArticleDetailRelativeEntity.class);
                            if (adEntity == null || adEntity.getData() == null) {
                                return;
                            }
                            ArticleDetailCallback call = callback.get();
                            if (call != null) {
                                call.onRelatedLoaded(adEntity.getData().getArticle());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Parses the same ArticleDetailRelativeEntity shape as the related request, but passes its
     * WeChat field to onWechatLoaded.
     */
    private void requestShare(Context context, final WeakReference<ArticleDetailCallback> callback) {
        shareRequest = CTMediaCloudRequest.getInstance().requestArticleShare(newsItem.getContentid(),
                newsItem.getSiteid(), LocationUtils.getInstance().getAreas(),
                String.class, new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ArticleDetailRelativeEntity adEntity = FastJsonTools.createJsonBean(response,ArticleDetailRelativeEntity.class);
                            if (adEntity == null || adEntity.getData() == null) {
                                return;
                            }
                            ArticleDetailCallback call = callback.get();
                            if (call != null) {
                                call.onWechatLoaded(adEntity.getData().getWechat());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Each load overwrites the three fields, so only the clients from the most recent load are
     * cancelled. The null checks cover calls made before any load.
     */
    public void cancelAllRequests() {
        if (posterRequest != null) {
            posterRequest.cancelRequests();
        }
        if (relatedRequest != null) {
            relatedRequest.cancelRequests();
        }
        if (shareRequest != null) {
            shareRequest.cancelRequests();
        }

    }

    /**
     * All three requests share one WeakReference, so the caller must hold its own strong reference
     * to the callback for any result to arrive.
     */
    public void loadArticleDetail(Context context, NewItem newsItem, ArticleDetailCallback callback) {
        this.newsItem = newsItem;
        final WeakReference<ArticleDetailCallback> refer = new WeakReference<>(callback);
        requestPoster(context, refer);
        requestRelated(context, refer);
        requestShare(context, refer);
    }

    public void showAdHtml(CmsWebView webView, String posterAdJsonString) {
        // The JSON goes in unquoted as a JavaScript argument, so {"id":1} gives
        // javascript:ad_html({"id":1}). It must therefore be a valid JavaScript expression.
        String url = "javascript:ad_html(" + posterAdJsonString + ")";
        webView.loadJavascriptUrl(url);
    }

    public void showRelatedHtml(CmsWebView webView, String relatedAdjsonString) {
        // Follows the same pattern as showAdHtml but calls the page's relateread_html function.
        String url = "javascript:relateread_html(" + relatedAdjsonString + ")";
        webView.loadJavascriptUrl(url);
    }


    /**
     * Each method receives the JSON string from one request. A method is never called if its
     * request fails or returns no data.
     */
    public interface ArticleDetailCallback {
        void onAdLoaded(String adJsonString);

        void onRelatedLoaded(String relatedAdjsonString);

        void onWechatLoaded(String wechatAdjsonString);
    }
}
