/*
 * Mobile, code and password inputs plus the send-code label, one getter each.
 */
package com.bralario.activity.view;

import android.widget.EditText;
import android.widget.TextView;

public interface EditFormProvider {

    EditText getMobileEditText();

    EditText getCodeEditText();

    TextView getSendCodeTextView();

    EditText getPasswordEditText();
}
