package com.belbevik.core.base;

/**
 * Response body of the advert request by url and adsense id. No caller reads its content yet,
 * so it declares no fields.
 */
public class BaseADBean {
}
