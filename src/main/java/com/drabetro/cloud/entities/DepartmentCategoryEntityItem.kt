/*
 * Category entry whose fields are all nullable and default to null.
 */
package com.drabetro.cloud.entities

data class DepartmentCategoryEntityItem(
    var children: List<Children>? = null,
    var depth: Int? = null,
    var id: Int? = null,
    var name: String? = null,
    var parentid: Int? = null
)
