package com.belbevik.core.sync;

/**
 * Response body of the media upload result request. No caller reads its content yet, so it
 * declares no fields.
 */
public class UpLoadMediaBody {
}
