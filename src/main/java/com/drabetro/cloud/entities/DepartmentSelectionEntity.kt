/*
 * Pairs two nullable lists, hots and lists, both defaulting to null.
 */
package com.drabetro.cloud.entities

data class DepartmentSelectionEntity(
    var hots: List<Hot>? = null,
    var lists: List<Lists>? = null
)
