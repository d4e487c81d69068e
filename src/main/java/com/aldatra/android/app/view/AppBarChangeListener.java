package com.aldatra.android.app.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Special listener class to track state of {@link AppBarLayout}
 */

public abstract class AppBarChangeListener implements AppBarLayout.OnOffsetChangedListener
{

  // The different state enums
  public enum State
  {
    EXPANDED,
    COLLAPSED,
    NONE
  }

  // Tracks the current state
  private State currentState = State.NONE;

  /**
   * Implement as per {@link com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener}
   */
  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int i)
  {
    // Offset 0 means fully expanded; the callback fires only when the state differs from the last
    // one recorded.
    if (i == 0) {
      if (!State.EXPANDED.equals(currentState)) {
        onStateChanged(appBarLayout, State.EXPANDED);
      }
      currentState = State.EXPANDED;
    } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
      if (!State.COLLAPSED.equals(currentState)) {
        onStateChanged(appBarLayout, State.COLLAPSED);
      }
      currentState = State.COLLAPSED;
    } else {
      // Any partial offset maps to NONE, which is also the initial state, so the first partial
      // offset triggers no callback.
      if (!State.NONE.equals(currentState)) {
        onStateChanged(appBarLayout, State.NONE);
      }
      currentState = State.NONE;
    }
  }

  // Abstract method to be implemented
  public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
