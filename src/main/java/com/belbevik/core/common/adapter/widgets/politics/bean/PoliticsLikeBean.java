package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * Data type of the politics like response. The response data is not read by any caller, so this
 * bean declares no fields.
 */
public class PoliticsLikeBean {
}
