/*
 * An EditText that, when a BackPressListener is set, catches the back key before the input method
 * handles it and reports it to the listener; with no listener the key is handled as usual.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Simple extension of {@link EditText} to intercept back press.
 */
public class BackDismissEditText extends EditText {

  private BackPressListener backPressListener;

  // Interface to tell the activity about back press.
  public interface BackPressListener {
    void onBackPressed();
  }

  public void setBackPressListener(BackPressListener backPressListener) {
    this.backPressListener = backPressListener;
  }

  public BackDismissEditText(Context context) {
    super(context);
  }

  public BackDismissEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackDismissEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (backPressListener != null) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
          backPressListener.onBackPressed();
        }
        // Both the down and up events are consumed, so the keyboard does not also act on them, but
        // only the up event calls the listener, so one press gives one call.
        return true;
      }
    }

    // Any other key, or a back press with no listener set, goes to the view's regular key
    // dispatch.
    return super.dispatchKeyEvent(event);
  }

}
