package com.drabetro.cloud.entities

/**
 * 相关话题
 * */
data class Relate(
    var appid: String? = null,
    var contentid: String? = null,
    var listid: String? = null,
    var section_id: String? = null,
    var siteid: String? = null,
    var title: String? = null,
    var type: Int? = null,
    var url: String? = null
)
