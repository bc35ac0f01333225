// Stands in for Android-PickerView's NumericWheelAdapter (not served): a wheel over min..max.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Changes the last value; the wheel shows it after its notifyDataSetChanged().
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * Item index i is the value min + i, as an Integer.
     */
    @Override
    public Object getItem(int index) {
        return minValue + index;
    }
}
