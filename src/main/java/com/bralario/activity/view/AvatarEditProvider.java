/*
 * Gives access to an avatar image and two text inputs, suggest code and username.
 */
package com.bralario.activity.view;

import android.widget.EditText;

import com.bralario.weight.RoundImageView;

public interface AvatarEditProvider {

    RoundImageView getAvatarView();

    EditText getSuggestCodeEditText();

    EditText getUsernameEditText();
}
