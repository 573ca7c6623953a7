/*
 * Pagination state from the server; isHasData means currentPage is below totalPages.
 */
package com.dorlalix.common.http.entity

import java.io.Serializable

@Deprecated("")
class ListPage : Serializable {
    var currentPage: Int? = 1
    var totalPages: Int? = 1

    val isHasData: Boolean
        get() = totalPages!! > currentPage!!

}
