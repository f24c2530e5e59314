// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.model.entity;

/**
 * A marked point on a stream's time line, as Player takes it. The stand-in's streams carry no
 * marks, so nothing here is read.
 */
public class PlayKeyFrameDescInfo {
}
