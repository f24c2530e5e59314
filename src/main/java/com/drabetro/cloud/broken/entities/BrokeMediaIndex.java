package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * The place of a media attachment among the attachments of a report, handed to the media screens.
 */
public class BrokeMediaIndex implements Serializable {
}
