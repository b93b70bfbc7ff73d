/*
 * Fails and shows an error when the view holds no text; otherwise clears any error.
 */
package com.talroro.validation;

import android.widget.TextView;

public class RequiredValidator extends Validator {
	@Override
	protected boolean onValidate(TextView textView) {
		if (textView.length() == 0) {
			textView.setError("Field is Required");
			return false;
		}
		textView.setError(null);
		return true;
	}
}
