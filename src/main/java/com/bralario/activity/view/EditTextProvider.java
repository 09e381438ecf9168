/*
 * Five text inputs for area, company, contact, contact phone and note.
 */
package com.bralario.activity.view;

import android.widget.EditText;

public interface EditTextProvider {

    EditText getAreaEditText();

    EditText getCompanyEditText();

    EditText getContactEditText();

    EditText getContactPhoneEditText();

    EditText getNoteEditText();
}
