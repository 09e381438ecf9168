/*
 * A login form of mobile and password inputs and a submit button.
 */
package com.bralario.activity.view;

import android.widget.Button;
import android.widget.EditText;

public interface LoginFormProvider {

    EditText getMobileEditText();

    EditText getPasswordEditText();

    Button getSubmitButton();
}
