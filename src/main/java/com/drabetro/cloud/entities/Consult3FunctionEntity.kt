/*
 * Non-null id and count default to zero; icon and name start empty but accept null.
 */
package com.drabetro.cloud.entities

data class Consult3FunctionEntity(
    var id: Int = 0,
    var icon: String? = "",
    var name: String? = "",
    var count: Int = 0
)
