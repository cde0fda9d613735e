/*
 * Closes the view's dropShift popup and changes no shift, no model list and no table row.
 */
package com.example.schedulerapp;

import javafx.event.ActionEvent;

/*
 *  Hides the shift's popup
 */
public class CancelDropHandler extends ShiftPopUpHandler {

    public CancelDropHandler(ScheduleView view){
        super(view);
    }

    @Override
    public void handle(ActionEvent event){
        view.dropShift.hide();
    }
}
