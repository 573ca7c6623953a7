/*
 * Holds the fields of one share action (title, link, image, text, description, ids, type, mode and
 * collect flags) as mutable properties that default to empty strings, 0 or false. The nested
 * Builder keeps a private copy of every field except accessToken, and build() copies them into a
 * fresh ShareEntity, so a built entity always has an empty accessToken until it is set directly.
 */
package com.dorlalix.module_base.share.entity

/**
 * 分享的实体信息
 */
class ShareEntity {
    var shareTitle = ""//分享的标题
    var shareUrl = ""//分享的链接
    var imgUrl = ""//分享图片地址
    var shareText = ""//分享的文本内容
    /**
     * The only nullable text field: setShareDesc passes a null straight through build().
     */
    var shareDesc: String? = ""//分享描述
    var shareDataId = ""//分享内容的ID
    var shareType = ""//分享的类型
    /**
     * Builder has no setter for this, so it must be assigned on the built entity.
     */
    var accessToken = ""//登录后的凭证
    var shareModel = 0//分享内容的模式
    var isCollect = false//是否收藏
    var isHasCollect = false//是否有收藏功能
    var isHealth = false

    /**
     * Each setter stores its value and returns the same Builder for chaining; unset fields keep
     * the defaults declared below.
     */
    class Builder {
        private var shareTitle = ""
        private var shareUrl = ""
        private var imgUrl = ""
        private var shareText = ""
        private var shareDesc: String? = ""
        private var shareDataId = ""
        private var shareType = ""
        private var shareModel = 0
        private var isHasCollect = false
        private var isCollect = false
        private var isHealth = false

        fun setShareTitle(title: String): Builder {
            this.shareTitle = title
            return this
        }

        fun setShareUrl(shareUrl: String): Builder {
            this.shareUrl = shareUrl
            return this
        }

        fun setShareImgUrl(imgUrl: String): Builder {
            this.imgUrl = imgUrl
            return this
        }

        fun setShareText(shareText: String): Builder {
            this.shareText = shareText
            return this
        }

        fun setShareDesc(shareDesc: String?): Builder {
            this.shareDesc = shareDesc
            return this
        }

        fun setShareDataId(shareDataId: String): Builder {
            this.shareDataId = shareDataId
            return this
        }

        fun setShareModel(shareModel: Int): Builder {
            this.shareModel = shareModel
            return this
        }

        fun setShareType(shareType: String): Builder {
            this.shareType = shareType
            return this
        }

        fun setHasCollect(hasCollect: Boolean): Builder {
            this.isHasCollect = hasCollect
            return this
        }

        fun setCollect(isCollect: Boolean): Builder {
            this.isCollect = isCollect
            return this
        }

        fun setHealth(isHealth: Boolean): Builder {
            this.isHealth = isHealth
            return this
        }

        /**
         * Every call creates a new, independent ShareEntity from the builder's current values, so
         * one builder can produce several entities and later setter calls do not change entities
         * already built.
         */
        fun build(): ShareEntity {
            val shareEntity = ShareEntity()
            shareEntity.shareTitle = this.shareTitle
            shareEntity.shareUrl = this.shareUrl
            shareEntity.imgUrl = this.imgUrl
            shareEntity.shareText = this.shareText
            shareEntity.shareDesc = this.shareDesc
            shareEntity.shareDataId = this.shareDataId
            shareEntity.shareModel = this.shareModel
            shareEntity.shareType = this.shareType
            shareEntity.isHasCollect = this.isHasCollect
            shareEntity.isCollect = this.isCollect
            shareEntity.isHealth = this.isHealth
            return shareEntity
        }
    }
}
