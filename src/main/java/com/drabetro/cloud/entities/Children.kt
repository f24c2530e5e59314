/*
 * Two-level tree node: its children are ChildrenX entries, each carrying its own parentid.
 */
package com.drabetro.cloud.entities

data class Children(
        var children:List<ChildrenX>? = null,
        var depth:Int? = null,
        var id:Int? = null,
        var name:String? = null,
        var parentid:Int? = null)
