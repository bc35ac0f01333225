/*
 * Plain data holder for the single profile row, with a no-argument constructor, an all-fields
 * constructor, a getter and setter per field, and a toString that prints every field. No method
 * checks, converts or links values, so the units and the 0-when-unset birth date depend entirely
 * on callers.
 */
package com.belnono.itech.model;

/**
 * The user profile. Only one row is kept. Sex "0" is female, any other value male; height is in
 * inches, weight in lbs; year, month and day are the birth date, 0 when unset.
 */
public class UserInfo {

    /**
     * A boxed Long, so it can be null before the row has been stored. The int fields are
     * primitives and default to 0.
     */
    private Long _id;
    private String sex;
    /**
     * age sits beside year, month and day, but nothing here derives one from the other. A caller
     * that changes the birth date must set age as well.
     */
    private int age;
    private int height;
    private int weight;
    private int year;
    private int month;
    private int day;

    public UserInfo() {
    }

    public UserInfo(Long _id, String sex, int age, int height, int weight, int year, int month, int day) {
        this._id = _id;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // Only sex is quoted. For example, sex "0" and age 30 print as "sex='0', age=30".
        return "UserInfo{" +
                "_id=" + _id +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                ", height=" + height +
                ", weight=" + weight +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
