package com.drabetro.cloud.consult.entity

/**
 * The question types or question areas of the consult form.
 */
class ConsultQuestionAreaListEntity {
    var lists: List<ConsultQuestionAreaEntity>? = null
}
