package com.drabetro.cloud.entities

/**
 * 热门部门
 */
data class Hot(
    var area: Int? = null,
    var categoryid: Int? = null,
    var cid: Int? = null,
    var city: Int? = null,
    var name: String? = null,
    var province: Int? = null
)
