// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.model.entity;

/**
 * Thumbnails for seeking, as Player takes them. The stand-in's streams carry none, so nothing here
 * is read.
 */
public class PlayImageSpriteInfo {
}
