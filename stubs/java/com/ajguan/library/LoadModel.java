// Stand-in for EasyRefreshLayout (com.ajguan.library), written for this project from the app's
// call sites; it is not the library's source.
package com.ajguan.library;

/**
 * How EasyRefreshLayout loads more. The app only uses NONE (paging is done by its adapter); the
 * stand-in never calls EasyEvent.onLoadMore, whatever the model.
 */
public enum LoadModel {
    COMMON_MODEL, ADVANCE_MODEL, NONE
}
