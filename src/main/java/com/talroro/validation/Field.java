/*
 * Binds a TextView to its Validator so the pair can be checked or cleared together.
 */
package com.talroro.validation;

import android.widget.TextView;

public class Field {
	private final TextView view;
	private final Validator validator;

	public Field(TextView view, Validator validator) {
		this.view = view;
		this.validator = validator;
	}

	public boolean validate() {
		return this.validator.validate(view);
	}

	/**
	 * Removes any shown error, then empties the text.
	 */
	public void reset() {
		this.view.setError(null);
		this.view.setText("");
	}
}
