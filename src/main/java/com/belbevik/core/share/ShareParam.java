package com.belbevik.core.share;

import android.graphics.Bitmap;

/**
 * What to share: the texts, link and image of a content item, the item's id and type, and for a
 * card share the card data or image. Filled by the page that opens the ShareDialog.
 */
public class ShareParam {

    private String title;
    /** Text shown under the title. */
    private String content;
    /** The shared link. */
    private String url;
    /** Link of the title (QQ). */
    private String titleUrl;
    /** Image address, or a local file path. */
    private String image;
    private String articleId;
    /** Content type of the item. */
    private String type;
    /** Publish time in seconds (printed on the share card). */
    private long createTime;
    /** Publish time as text. */
    private String publishTime;
    /** Source (copyfrom) printed on the share card. */
    private String source;
    /** JSON of the item for a subscribe or politics share card. */
    private String cardShareData;
    /** A rendered share card; not written to JSON. */
    private transient Bitmap imageData;
    /** Local file of a rendered share card. */
    private String filePath;
    /** Mini program's user name (WeChat mini program share). */
    private String userName;
    /** Page path inside the mini program. */
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCardShareData() {
        return cardShareData;
    }

    public void setCardShareData(String cardShareData) {
        this.cardShareData = cardShareData;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }
}

