/*
 * Implemented by the list's data loader; each call is answered by the list's matching complete
 * method.
 */
package com.jalnorix.player.widget;

/**
 * Callbacks of MyListView: the pull-down header asks for a refresh, the footer for the next page.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
