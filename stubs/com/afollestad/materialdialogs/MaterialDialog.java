// Stand-in for MaterialDialogs 0.9 (com.afollestad.materialdialogs.MaterialDialog): a plain-view Dialog with title, content, custom view, input, list and two buttons.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    /**
     * The library's onSelection has no default body, so every implementation must provide one;
     * here it may be left out.
     */
    public interface ListCallback {
        /** Told which item was picked; does nothing unless overridden. */
        default void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        }
    }

    private final Builder builder;
    private EditText inputView;
    private Button positiveButton;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(buildView());
    }

    private View buildView() {
        Context context = builder.context;
        int padding = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));
        if (builder.backgroundColor != 0) {
            root.setBackgroundColor(builder.backgroundColor);
        }
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setPadding(0, 0, 0, dp(16));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(content);
        }
        if (builder.customView != null) {
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(builder.customView);
                root.addView(scrollView);
            } else {
                root.addView(builder.customView);
            }
        }
        if (builder.inputCallback != null) {
            inputView = new EditText(context);
            inputView.setHint(builder.inputHint);
            inputView.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                inputView.setInputType(builder.inputType);
            }
            root.addView(inputView);
        }
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items.get(position));
                    }
                    dismiss();
                }
            });
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (builder.negativeText != null) {
                buttons.addView(button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE));
            }
            if (builder.positiveText != null) {
                positiveButton = button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
                buttons.addView(positiveButton);
            }
            root.addView(buttons);
        }
        if (inputView != null && positiveButton != null && !builder.allowEmptyInput) {
            positiveButton.setEnabled(inputView.length() > 0);
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    positiveButton.setEnabled(s.length() > 0);
                }
            });
        }
        return root;
    }

    private Button button(CharSequence text, int color, final DialogAction action) {
        Button button = new Button(builder.context, null, android.R.attr.buttonBarButtonStyle);
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(action);
            }
        });
        return button;
    }

    private void onButton(DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            if (inputView != null) {
                builder.inputCallback.onInput(this, inputView.getText());
            }
            if (builder.onPositiveCallback != null) {
                builder.onPositiveCallback.onClick(this, action);
            }
        } else if (builder.onNegativeCallback != null) {
            builder.onNegativeCallback.onClick(this, action);
        }
        // Every button press and list pick always dismisses here; the library dismisses only while
        // autoDismiss is on, which is its default.
        dismiss();
    }

    private int dp(int value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        public final Context context;
        /** Background colour (0: the theme's) */
        public int backgroundColor;
        /** Input type of the input field (-1: plain text) */
        public int inputType = -1;
        public View customView;
        public ArrayList<CharSequence> items;
        /** Told which item was picked */
        public ListCallback listCallback;
        public SingleButtonCallback onPositiveCallback;
        public SingleButtonCallback onNegativeCallback;
        /** Whether back press and outside touch close the dialog */
        public boolean cancelable = true;

        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColor;
        int negativeColor;
        boolean wrapInScrollView;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean allowEmptyInput;
        InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            content = context.getText(contentRes);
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

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** An input field; the positive button hands its text to the callback. */
        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            inputCallback = callback;
            return this;
        }
    }
}
