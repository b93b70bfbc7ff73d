/*
 * Exercises the validation classes on plain TextViews. A Form holding Fields checks each field
 * with its validator and sets or clears the view's error. A CompositeValidator runs several
 * validators in turn and stops at the first that fails.
 */
package com.talroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talroro.validation.CompositeValidator;
import com.talroro.validation.Field;
import com.talroro.validation.Form;
import com.talroro.validation.PhoneNumberValidator;
import com.talroro.validation.RequiredValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    /**
     * Builds a bare TextView holding text for the validators to read and mark.
     */
    private static TextView field(String text) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        return view;
    }

    @Test
    public void formChecksEveryFieldAndResetEmptiesThem() {
        TextView name = field("");
        TextView phone = field("12345");
        Form form = new Form();
        form.addField(new Field(name, new RequiredValidator()));
        form.addField(new Field(phone, new PhoneNumberValidator()));
        // validate checks every field rather than stopping at the first failure, so both errors
        // are set; "12345" has too few digits.
        assertFalse(form.validate());
        assertEquals("Field is Required", name.getError().toString());
        assertEquals("Must be 10 digits", phone.getError().toString());

        name.setText("Ram");
        // "555-123-4567" passes with its dashes, and passing clears each earlier error.
        phone.setText("555-123-4567");
        assertTrue(form.validate());
        assertNull(name.getError());
        assertNull(phone.getError());

        // reset empties the fields' text.
        form.reset();
        assertEquals("", name.getText().toString());
    }

    @Test
    public void compositeStopsAtTheFirstFailure() {
        TextView empty = field("");
        // On an empty field the required check fails first, so its message is the one shown, not
        // the phone error.
        assertFalse(new CompositeValidator(new RequiredValidator(), new PhoneNumberValidator()).validate(empty));
        assertEquals("Field is Required", empty.getError().toString());

        TextView shortNumber = field("123");
        // Validators added one at a time act like those passed to the constructor: "123" passes
        // the required check and then fails on length.
        CompositeValidator required = new CompositeValidator();
        required.addValidator(new RequiredValidator());
        required.addValidator(new PhoneNumberValidator());
        assertFalse(required.validate(shortNumber));
        assertEquals("Must be 10 digits", shortNumber.getError().toString());
        assertTrue(required.validate(field("9876543210")));
        // the phone check alone lets an empty field pass
        assertTrue(new PhoneNumberValidator().validate(field("")));
    }
}
