package com.example.schedulerapp;

import javafx.event.ActionEvent;

/*
 *  Drops the popup's shift: it leaves the database and the views
 */
public class DropShiftHandler extends ShiftPopUpHandler {

    public DropShiftHandler(ScheduleView view){
        super(view);
    }

    @Override
    public void handle(ActionEvent event){
        // The shift is read while the popup still belongs to its button.
        view.model.removeShift(popUpShift());
        // The model asks for the fresh shift list, so the views redraw without the shift.
        view.model.updateAllShifts();
        view.dropShift.hide();
    }
}
