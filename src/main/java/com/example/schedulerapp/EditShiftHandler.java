/*
 * Turns the popup's shift into a prefilled Add Shift form. The shift is read from the popup's
 * owner button, the popup closes, and a new form gets the shift as editedShift along with its date
 * and times.
 */
package com.example.schedulerapp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.format.DateTimeFormatter;

import javafx.event.ActionEvent;

/*
 *  Opens the Add Shift form filled with the popup's shift; submitting it replaces that shift
 */
public class EditShiftHandler extends ShiftPopUpHandler {

    public EditShiftHandler(ScheduleView view){
        super(view);
    }

    @Override
    public void handle(ActionEvent event){
        Shift shift = popUpShift();
        view.dropShift.hide();
        try {
            Controller form = new Controller().addShiftClicked();
            form.editedShift = shift;
            form.addShiftDatePicker.setValue(shift.getStart().toLocalDate());
            // Times become four-digit 24-hour text; for example, a 19:00 start is written as
            // "1900".
            form.addShiftStartTime.setText(shift.getStart().format(DateTimeFormatter.ofPattern("HHmm")));
            form.addShiftEndTime.setText(shift.getEnd().format(DateTimeFormatter.ofPattern("HHmm")));
        } catch (IOException e){
            // handle cannot declare IOException, so a failed form load is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
