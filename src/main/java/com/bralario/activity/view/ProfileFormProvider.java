/*
 * A profile edit form: phone, company name, address, business and introduction inputs, an industry
 * label with its arrow image, and an area label.
 */
package com.bralario.activity.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public interface ProfileFormProvider {

    TextView getIndustryTextView();

    ImageView getArrowImageView();

    EditText getPhoneEditText();

    EditText getCompanyNameEditText();

    EditText getAddressEditText();

    EditText getBusinessEditText();

    EditText getIntroductionEditText();

    TextView getAreaTextView();
}
