/*
 * Same fields as Children minus the children list, so nesting stops here.
 */
package com.drabetro.cloud.entities

data class ChildrenX(
        var depth:Int? = null,
        var id:Int? = null,
        var name:String? = null,
        var parentid:Int? = null)
