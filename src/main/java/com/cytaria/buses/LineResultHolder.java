/*
 * Keeps a row's LineResultView, stored as the row's tag for reuse.
 */
package com.cytaria.buses;

import com.cytaria.buses.custom.LineResultView;

public final class LineResultHolder {
    LineResultView lineView;
}
