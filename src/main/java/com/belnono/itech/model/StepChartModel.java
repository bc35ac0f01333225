/*
 * Bundles totals for steps, distance and calories with a count, a list of integers, and a flag for
 * Y-axis animation on a chart. Values are only stored: standardDayCount is not computed from
 * standardDays, so the two can disagree unless the caller keeps them matched.
 */
package com.belnono.itech.model;

import java.util.List;

public class StepChartModel {

    private int total_step;//累计步数
    private int total_distance;//累计距离
    private int total_cal;//累计卡路里
    private int standardDayCount;//标准天数
    /**
     * The list is kept by reference, so the getter returns the caller's own list, and later edits
     * to it show up here.
     */
    private List<Integer> standardDays;//标准集合
    /**
     * The field is named isAnimateY, but its accessors isAnimateY and setAnimateY follow bean
     * naming for a boolean property animateY.
     */
    private boolean isAnimateY;//Y轴动画

    public int getTotal_step() {
        return total_step;
    }

    public void setTotal_step(int total_step) {
        this.total_step = total_step;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public int getTotal_cal() {
        return total_cal;
    }

    public void setTotal_cal(int total_cal) {
        this.total_cal = total_cal;
    }

    public int getStandardDayCount() {
        return standardDayCount;
    }

    public void setStandardDayCount(int standardDayCount) {
        this.standardDayCount = standardDayCount;
    }

    public List<Integer> getStandardDays() {
        return standardDays;
    }

    public void setStandardDays(List<Integer> standardDays) {
        this.standardDays = standardDays;
    }

    public boolean isAnimateY() {
        return isAnimateY;
    }

    /**
     * No this. prefix is needed because the parameter name animateY differs from the field name.
     */
    public void setAnimateY(boolean animateY) {
        isAnimateY = animateY;
    }

    @Override
    public String toString() {
        // A null standardDays prints as null; otherwise the list prints through its own toString.
        return "StepChartModel{" +
                "total_step=" + total_step +
                ", total_distance=" + total_distance +
                ", total_cal=" + total_cal +
                ", standardDayCount=" + standardDayCount +
                ", standardDays=" + standardDays +
                ", isAnimateY=" + isAnimateY +
                '}';
    }
}
