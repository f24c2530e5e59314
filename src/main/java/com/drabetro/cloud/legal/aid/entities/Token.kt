package com.drabetro.cloud.legal.aid.entities

/**
 * The legal-aid service's token inside TokenEntity.
 */
data class Token(var token: String? = null)
