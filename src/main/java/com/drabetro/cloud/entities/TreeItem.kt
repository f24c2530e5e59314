/*
 * One tree node, with its children, depth, parent id, reports, sort value and checked flag.
 */
package com.drabetro.cloud.entities

data class TreeItem(
    var children: ArrayList<TreeItem>? = null,
    var depth: Int? = 0,
    var id: Int? = 0,
    var lists: ArrayList<Report>? = null,
    var name: String? = "",
    var parentid: Int? = 0,
    var sorts: Int? = 0,
    var check :Boolean=false
)
