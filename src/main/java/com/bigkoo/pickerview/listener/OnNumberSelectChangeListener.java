package com.bigkoo.pickerview.listener;

/**
 * Called each time the number picker's wheel settles on a number, before any confirm.
 */
public interface OnNumberSelectChangeListener {
    void onNumberSelectChanged(int num);
}
