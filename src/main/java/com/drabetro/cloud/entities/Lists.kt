package com.drabetro.cloud.entities

/**
 * 区划类型类
 * */
data class Lists(
    var area: Int? = null,
    var categoryid: Int? = null,
    var cid: Int? = null,
    var city: Int? = null,
    var name: String? = null,
    var province: Int? = null,
    var siteid: Int? = null
)
