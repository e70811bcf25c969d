/*
 * Numeric password field capped at six characters, set up in the two-argument constructor that the
 * one-argument one calls.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Six-digit numeric code field; getPassword() returns what was typed. */
public class PasswordView extends AppCompatEditText {

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number-password type masks the digits and asks for a numeric keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter cuts off any input past six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }
}
