package com.drabetro.cloud.entities

/**
 * 区划市级信息类
 * */
data class GroupInfoEntity(
    var area: Int? = null,
    var area_name: String? = null,
    var category_name: String? = null,
    var categoryid: Int? = null,
    var city: Int? = null,
    var city_name: String? = null,
    var id: Int? = null,
    var name: String? = null,
    var province: Int? = null,
    var province_name: String? = null
)
