package com.bralario.activity.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Profile form with five inputs, two labels and an image.
 */
public interface ProfileFormProvider {

    TextView getFirstTextView();

    ImageView getImageView();

    EditText getFirstEditText();

    EditText getSecondEditText();

    EditText getThirdEditText();

    EditText getFourthEditText();

    EditText getFifthEditText();

    TextView getSecondTextView();
}
