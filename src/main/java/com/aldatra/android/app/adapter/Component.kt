/*
 * Pairs a row's data with the ComponentView that creates and binds it.
 */
package com.aldatra.android.app.adapter

class Component(val data: Any, val componentView: ComponentView, val preferredSixths : Int = 6)
