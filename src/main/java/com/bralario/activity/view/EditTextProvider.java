package com.bralario.activity.view;

import android.widget.EditText;

/**
 * Exposes five text input fields of the implementing screen.
 */
public interface EditTextProvider {

    EditText getFirstEditText();

    EditText getSecondEditText();

    EditText getThirdEditText();

    EditText getFourthEditText();

    EditText getFifthEditText();
}
