package com.talroro.validation;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompositeValidator extends Validator {
	private List<Validator> validators = new ArrayList<Validator>();
	
	/**
	 * Empty composite validator
	 */
	public CompositeValidator() {
		
	}

	/**
	 * Composite validator with initial set of validators
	 */
	public CompositeValidator(Validator... validators) {
		this.validators.addAll(Arrays.asList(validators));
	}
	
	/**
	 * Add a new validator
	 */
	public void addValidator(Validator validator) {
		this.validators.add(validator);		
	}

	@Override
	protected boolean onValidate(TextView textView) {
		// Runs in insertion order and stops at the first failure, so later validators never run
		// and that validator's error stays on the view.
		for (Validator validator: validators) {
			if (!validator.validate(textView)) {
				return false;
			} else {
				// this validator passed, so clear any error it may have left
				textView.setError(null);
			}
		}
		return true;		
	}
	
}
