/*
 * Accepts empty text, or text whose length is exactly 10 once PhoneNumberUtils strips separators.
 */
package com.talroro.validation;

import android.telephony.PhoneNumberUtils;
import android.widget.TextView;

public class PhoneNumberValidator extends Validator {
	@Override
	protected boolean onValidate(TextView textView) {
		String value = textView.getText().toString();
		// For example, "555-123-4567" strips to 10 digits and passes.
		if (value.length() > 0 && PhoneNumberUtils.stripSeparators(value).length() != 10) {
			textView.setError("Must be 10 digits");
			return false;
		}
		// Clears an error left by an earlier failed check.
		textView.setError(null);
		return true;
	}

}
