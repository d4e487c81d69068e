/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.aldatra.android.app.entity;

public class FeaturedBlog {
}
