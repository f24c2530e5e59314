/*
 * Pairs a list of ConsultNewsItem with nextpage, a Boolean that may also be null.
 */
package com.drabetro.cloud.entities

import com.drabetro.cloud.consult.entity.ConsultNewsItem

data class Consult3ListEntity(
        var data:ArrayList<ConsultNewsItem>? = null,
        var nextpage:Boolean? = null)
