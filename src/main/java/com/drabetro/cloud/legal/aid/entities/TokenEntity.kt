/*
 * Parsed token response; getToken reads only data?.token from it.
 */
package com.drabetro.cloud.legal.aid.entities

data class TokenEntity(
    var code: Int = 0,
    var `data`: Token? = null,
    var message: String = "",
    var state: Boolean = false
)
