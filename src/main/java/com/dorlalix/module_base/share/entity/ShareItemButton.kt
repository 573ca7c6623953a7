package com.dorlalix.module_base.share.entity

class ShareItemButton {
    //item按钮对应的名字
    var itemName = ""
    //item按钮对应的图片地址
    var itemImage = ""
    //item按钮对应的标识id
    var itemId = ""
    //item按钮名字
    var name = ""
    /**
     * 是否展示
     * true展示，false不展示
     */
    var isShow: Boolean = true
}
