/*
 * One page of items plus its pagination state, filled by BaseEntity.getPageListEntity.
 */
package com.dorlalix.common.http.entity

import java.io.Serializable

@Deprecated("")
class ListPageEntity<T> : Serializable {
    var page: ListPage? = null
    var list: List<T>? = null


}
