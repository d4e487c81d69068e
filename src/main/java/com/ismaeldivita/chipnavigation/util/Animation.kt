/*
 * Adds an end-only listener to any Animator, so block receives the animator when it ends and
 * start, repeat and cancel are ignored. A cancelled animator also reports its end, so block runs
 * after cancel too.
 */
package com.ismaeldivita.chipnavigation.util

import android.animation.Animator

fun Animator.onEndListener(block: (Animator) -> Unit) =
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) =
            block(animation)

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    })
