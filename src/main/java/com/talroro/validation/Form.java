package com.talroro.validation;

import java.util.ArrayList;

public class Form {
	private ArrayList<Field> fields = new ArrayList<>();

	public void addField(Field field) {
		fields.add(field);
	}

	public boolean validate() {
		boolean valid = true;

		// every field is validated so each one shows its own error
		for (Field field : fields) {
			boolean fieldValid = field.validate();
			// Validate first; writing valid && field.validate() would skip fields after the first
			// failure.
			valid = valid && fieldValid;
		}

		return valid;
	}

	public void reset() {
		for (Field field : fields) {
			field.reset();
		}
	}
}
