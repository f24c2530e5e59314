/*
 * Bundles an AskStyle, Flash and Section lists, and an unread count stored as text.
 */
package com.drabetro.cloud.entities

data class Consult3HeaderEntity(
        var ask_style:AskStyle? = null,
        var flash:ArrayList<Flash>? = null,
        var sections: ArrayList<Section>? = null,
        var unread_count:String? = null)
