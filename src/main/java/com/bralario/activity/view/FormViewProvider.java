/*
 * A form of nickname, mobile, code, password and invite-code inputs, a send-code label, an
 * agreement check box and a register button, reachable through eight getters.
 */
package com.bralario.activity.view;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public interface FormViewProvider {

    EditText getNicknameEditText();

    EditText getMobileEditText();

    EditText getCodeEditText();

    EditText getPasswordEditText();

    EditText getInviteCodeEditText();

    TextView getSendCodeTextView();

    CheckBox getAgreementCheckBox();

    Button getRegisterButton();
}
