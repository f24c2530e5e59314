package com.drabetro.cloud.consult.entity

/**
 * 省、市或区/街道: a place of the province/city/street picker, its id, and whether it is picked.
 */
class ConsultAreaEntity {
    var name: String = ""
    var current_id: Int = 0
    var isSelected: Boolean = false
}
