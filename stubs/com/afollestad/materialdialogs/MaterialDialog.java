// Stand-in for material-dialogs (com.afollestad.materialdialogs.MaterialDialog; the served AAR
// needs the old support library). A framework Dialog built from its Builder: a title, a message,
// a custom layout (optionally in a ScrollView), a text field, a single-choice list, and up to three
// buttons (neutral at the left, then negative, positive). A button press calls the button's
// callbacks (for positive also the input and list callbacks) and closes the dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    /** Old-style callback: one method per button. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallbackSingleChoice {
        /** Returns whether the selection is accepted. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private EditText input;
    private RadioGroup list;
    private int selected;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent());
    }

    private View buildContent() {
        Context context = builder.context;
        // Colours here are fixed per Theme value, whereas the library reads the dialog's
        // background and text colours from the context's theme attributes.
        boolean dark = builder.theme == Theme.DARK;
        int textColor = dark ? Color.WHITE : Color.rgb(33, 33, 33);
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 3);
        root.setBackgroundColor(dark ? Color.rgb(66, 66, 66) : Color.WHITE);

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20f);
            title.setTextColor(textColor);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(16f);
            content.setTextColor(textColor);
            root.addView(content);
        }
        if (builder.customViewRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                root.addView(scroll);
            } else {
                root.addView(custom);
            }
        }
        if (builder.inputCallback != null) {
            input = new EditText(context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                input.setInputType(builder.inputType);
            }
            root.addView(input);
        }
        if (builder.items != null) {
            list = new RadioGroup(context);
            selected = builder.selectedIndex;
            for (int i = 0; i < builder.items.length; i++) {
                final int index = i;
                final RadioButton item = new RadioButton(context);
                item.setId(View.generateViewId());
                item.setText(builder.items[i]);
                item.setTextColor(textColor);
                list.addView(item);
                if (i == selected) {
                    list.check(item.getId());
                }
                // The boolean the list callback returns is ignored here, so the tapped item always
                // becomes the selection; in the library, with alwaysCallSingleChoiceCallback set,
                // a false return keeps the previous selection.
                item.setOnClickListener(v -> {
                    selected = index;
                    if (builder.alwaysCallSingleChoice && builder.listCallback != null) {
                        builder.listCallback.onSelection(this, item, index, builder.items[index]);
                    }
                });
            }
            root.addView(list);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.neutralText, builder.neutralColor, DialogAction.NEUTRAL);
        View spacer = new View(context);
        buttons.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        addButton(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
        // An input dialog always has a positive button to submit with: OK unless its text is set.
        CharSequence positiveText = builder.positiveText == null && builder.inputCallback != null
                ? context.getText(android.R.string.ok) : builder.positiveText;
        addButton(buttons, positiveText, builder.positiveColor, DialogAction.POSITIVE);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void addButton(LinearLayout row, CharSequence text, int color, final DialogAction action) {
        if (text == null) {
            return;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> press(action));
        row.addView(button);
    }

    private void press(DialogAction action) {
        switch (action) {
            case POSITIVE:
                if (builder.buttonCallback != null) {
                    builder.buttonCallback.onPositive(this);
                }
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, action);
                }
                if (input != null) {
                    builder.inputCallback.onInput(this, input.getText());
                }
                if (list != null && builder.listCallback != null && !builder.alwaysCallSingleChoice) {
                    CharSequence text = selected >= 0 && selected < builder.items.length ? builder.items[selected] : null;
                    View itemView = selected >= 0 && selected < list.getChildCount() ? list.getChildAt(selected) : null;
                    builder.listCallback.onSelection(this, itemView, selected, text);
                }
                break;
            case NEGATIVE:
                if (builder.buttonCallback != null) {
                    builder.buttonCallback.onNegative(this);
                }
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, action);
                }
                break;
            default:
                if (builder.buttonCallback != null) {
                    builder.buttonCallback.onNeutral(this);
                }
                if (builder.onNeutral != null) {
                    builder.onNeutral.onClick(this, action);
                }
                break;
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private Theme theme = Theme.LIGHT;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        /**
         * Each button colour defaults to one fixed value in this stub, where the library takes the
         * theme's accent colour unless a colour is set.
         */
        private int positiveColor = Color.rgb(0, 150, 136);
        private int negativeColor = Color.rgb(0, 150, 136);
        private int neutralColor = Color.rgb(0, 150, 136);
        private int customViewRes;
        private boolean wrapInScroll;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private int inputType = -1;
        private InputCallback inputCallback;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice listCallback;
        private boolean alwaysCallSingleChoice;
        private ButtonCallback buttonCallback;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private SingleButtonCallback onNeutral;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder neutralText(int textRes) {
            neutralText = context.getText(textRes);
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            neutralColor = color;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customViewRes = layoutRes;
            wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            listCallback = callback;
            return this;
        }

        public Builder alwaysCallSingleChoiceCallback() {
            alwaysCallSingleChoice = true;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            buttonCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            onNeutral = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
