/*
 * Subclasses implement onValidate; validate only forwards to it and returns its result.
 */
package com.talroro.validation;

import android.widget.TextView;

public abstract class Validator {

	public boolean validate(TextView textView) {
		return onValidate(textView);
	}

	protected abstract boolean onValidate(TextView textView);
}
