package com.drabetro.cloud.consult.entity

/**
 * The places of one level under a parent place (province/city/street picker).
 */
class POAConsultAreaListEntity {
    var lists: List<ConsultAreaEntity>? = null
}
