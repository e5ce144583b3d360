/*
 * Reformats an EditText's contents after every edit into day, month and year digits split by
 * slashes, dropping non-digits and anything past eight digits.
 */
package com.belneren.rk.creditorsappudhaarbook.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Attaches itself to the given field and keeps what is typed in dd/MM/yyyy form.
 */
public class DateTextWatcher implements TextWatcher {

    private boolean editing;

    public DateTextWatcher(EditText editText) {
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set around the replace below, since replacing the text calls this method again; the
        // guard stops that nested call from reformatting.
        if (editing) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 8) {
            digits = digits.substring(0, 8);
        }
        StringBuilder date = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A slash goes in before the third and fifth digit, so "010320" becomes "01/03/20" and
            // "123456789", cut to eight digits, becomes "12/34/5678".
            if (i == 2 || i == 4) {
                date.append('/');
            }
            date.append(digits.charAt(i));
        }
        if (!date.toString().equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), date);
            editing = false;
        }
    }
}
