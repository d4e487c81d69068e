/*
 * Declares an empty class with no members, state or behavior.
 */
package com.aldatra.android.app.activity

class YouRockActivityExternalSyntheticBackport0
