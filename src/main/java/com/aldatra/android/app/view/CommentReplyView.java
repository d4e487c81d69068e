/*
 * The bottom row of the comments page: an input field, a reply button and a progress bar. Input
 * events go to an optional CommentReplyViewListener. Tapping the field reports
 * onTextChanged(true), and either the reply button or the keyboard's Done action passes the
 * current text to onReplyButtonClick. The listener is read when each event happens, so events
 * before setListener are dropped. clearReply empties the field and hides the keyboard.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldatra.android.app.KeyboardUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

/**
 * Comments page reply (bottom row)
 */
public class CommentReplyView extends TrackedRelativeLayout {

  private EditText editText;
  private ProgressBar progressBar;
  private View reply;
  private CommentReplyViewListener listener;

  public interface CommentReplyViewListener {
    void onReplyButtonClick(String text);

    void onLocationButtonClick();

    void onTextChanged(boolean showLocation);
  }

  public void setListener(CommentReplyViewListener listener) {
    this.listener = listener;
  }

  public void clearReply() {
    editText.setText("");
    KeyboardUtils.INSTANCE.hideKeyboard(getContext(), editText);
  }

  public CommentReplyView(Context context) {
    super(context);
    init(context);
  }

  public CommentReplyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CommentReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View replyView = inflater.inflate(R.layout.view_reply, this, true);

    editText = (EditText) replyView.findViewById(R.id.etReply);
    reply = replyView.findViewById(R.id.ivReply);
    // The progress bar id comes from the io.intercom R class, not the app's own R, so view_reply
    // must contain a view with that id.
    progressBar = (ProgressBar) replyView.findViewById(io.intercom.android.R.id.progressBar);

    editText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // A tap on the field, not typing, triggers this call; the text is not inspected, and true
        // is always passed.
        if (listener != null) {
          listener.onTextChanged(true);
        }
      }
    });

    reply.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          // The text is passed exactly as typed, possibly empty; any trimming or checking is left
          // to the listener.
          listener.onReplyButtonClick(editText.getText().toString());
        }
      }
    });

    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          if (listener != null) {
            listener.onReplyButtonClick(editText.getText().toString());
          }
          // Done is consumed even when no listener is set, so the keyboard's default Done handling
          // does not run; other actions return false and keep their default behaviour.
          return true;
        }

        return false;
      }
    });
  }

}
