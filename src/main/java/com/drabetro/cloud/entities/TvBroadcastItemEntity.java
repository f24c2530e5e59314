package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A programme of a TV or radio broadcast, handed between screens as it stands.
 */
public class TvBroadcastItemEntity implements Serializable {
}
