package com.belbevik.core.common.adapter.widgets;

/**
 * A comment pushed over the live websocket ("commentMsg") and posted to
 * WSViewModel.commonDiscussFlush. Nothing reads its fields yet, so it declares none; Gson ignores
 * the keys of the message.
 */
public class CommentDetailBean {
}
