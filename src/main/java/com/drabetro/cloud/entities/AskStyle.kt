/*
 * Holds optional display style values; every field is nullable and defaults to null.
 */
package com.drabetro.cloud.entities

data class AskStyle(
        var bgcolor:String? = null,
        var font_color:String? = null,
        var img:String? = null,
        var text:String? = null,
        var type:Int? = null)
