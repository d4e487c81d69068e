/*
 * Groups the Twitter consumer key pair and the Parse application ID and client key as public
 * static strings.
 */
package com.aldatra.data;

public class AppKeys {
    /* ****************** Twitter ****************** */
    public static String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    /**
     * Twitter's OAuth signs requests using this secret together with the consumer key above.
     */
    public static String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    /* ****************** Parse ****************** */
    public static String PARSE_APP_ID = "YOUR_PARSE_APP_ID";
    public static String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
}
