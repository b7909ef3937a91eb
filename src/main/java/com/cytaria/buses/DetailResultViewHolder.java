/*
 * Row cache for DetailResultAdapter, stored in the row view's tag; it holds the row's
 * DetailResultView.
 */
package com.cytaria.buses;

import com.cytaria.buses.custom.DetailResultView;

/**
 * 缓存ListView条目内容，减少findViewById调用次数
 */

final class DetailResultViewHolder {
    DetailResultView resultView;

}
