// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.model.entity;

/**
 * One quality (resolution) of a stream, as Player takes it. The stand-in plays the single URL of
 * its model and makes no quality list, so nothing here is read.
 */
public class VideoQuality {
}
