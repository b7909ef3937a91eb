/*
 * The back button of the line-detail screen pops the fragment back stack, which undoes the last
 * fragment transaction.
 */
package com.cytaria.buses;

import android.view.View;

    final class DetailBackClickListener implements View.OnClickListener {
        final LineDetailFragment fragment;

        DetailBackClickListener(LineDetailFragment paramLineDetailFragment) {
            this.fragment = paramLineDetailFragment;
        }

        public final void onClick(View paramView) {
            this.fragment.getFragmentManager().popBackStack();
        }
    }
