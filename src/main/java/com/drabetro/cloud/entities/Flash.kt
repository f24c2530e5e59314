/*
 * Flash entry with ids, a sort value and text fields, all nullable and null by default.
 */
package com.drabetro.cloud.entities

data class Flash(
    var appid: Int? = null,
    var contentid: Int? = null,
    var domain: String? = null,
    var icon: String? = null,
    var siteid: Int? = null,
    var sort: Int? = null,
    var title: String? = null,
    var type: String? = null,
    var url: String? = null
)
