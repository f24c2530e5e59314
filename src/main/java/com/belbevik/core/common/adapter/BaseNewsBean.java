package com.belbevik.core.common.adapter;

/**
 * Data type of the news refresh and comment responses. Callers only check the response itself and
 * never read the data, so this bean declares no fields; any keys in the data are ignored by Gson.
 */
public class BaseNewsBean {
}
