/*
 * Declares an empty public class with no fields or methods.
 */
package com.belnono.itech.twitterapi;

public class TwitterShareReceiver {
}
