/*
 * Switches the line-detail list between the adapter's two stop lists when another radio button is
 * checked.
 */
package com.cytaria.buses;

import android.widget.RadioGroup;

    final class DetailRadioListener implements RadioGroup.OnCheckedChangeListener {
        final LineDetailFragment fragment;

        DetailRadioListener(LineDetailFragment paramLineDetailFragment) {
            this.fragment = paramLineDetailFragment;
        }

        public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
            // radio_button0 selects list 0 and returns. radio_button1 breaks out of the switch to
            // the trailing call, which selects list 1. Any other id returns and leaves the list
            // unchanged.
            switch (paramInt) {
            default:
                return;
            case R.id.radio_button0:
                this.fragment.adapter.setSelectedList(0);
                return;
            case R.id.radio_button1:
            }
            this.fragment.adapter.setSelectedList(1);
        }
    }
