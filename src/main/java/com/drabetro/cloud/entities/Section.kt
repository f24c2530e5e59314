/*
 * Holds one section record; all fields default to null, and relate with relate_type match the pair
 * Related holds.
 */
package com.drabetro.cloud.entities

data class Section(var icon: String? = null,
                   var id: Int? = null,
                   var name: String? = null,
                   var relate: Relate? = null,
                   var relate_type: Int? = null,
                   var section_id: String? = null,
                   var unread_count: String? = null)
