/*
 * Builds a Dialog in code with no window title bar: a column padded by 16dp holding an 18sp title,
 * a text field and two equal-width buttons, negative first. The setters return the same object for
 * chaining, and show and dismiss pass straight to the Dialog.
 */
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the hb dialog library's input dialog: a title, a text field and two buttons. The
 * buttons only call their listeners; closing is left to them.
 */
public class MyAlertInputDialog {

    private final Dialog dialog;
    private final TextView title;
    private final EditText editText;
    private final Button positive;
    private final Button negative;

    public MyAlertInputDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextSize(18);
        editText = new EditText(context);
        negative = new Button(context);
        positive = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(title);
        root.addView(editText);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public MyAlertInputDialog builder() {
        return this;
    }

    public MyAlertInputDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public MyAlertInputDialog setEditText(String text) {
        editText.setText(text);
        return this;
    }

    public Button getPositiveButton() {
        return positive;
    }

    public MyAlertInputDialog setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        return this;
    }

    public MyAlertInputDialog setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        return this;
    }

    /** The text entered. */
    public String getResult() {
        return editText.getText().toString();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
