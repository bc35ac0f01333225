package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when the number picker is confirmed, with the chosen number and the confirm button.
 */
public interface OnNumberSelectListener {
    void onNumberSelect(int number, View v);
}
