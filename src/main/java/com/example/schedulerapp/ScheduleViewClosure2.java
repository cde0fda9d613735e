package com.example.schedulerapp;

import javafx.event.ActionEvent;

/*
 *  Drops the popup's shift: it leaves the database and the views
 */
public class ScheduleViewClosure2 extends ScheduleViewClosure {

    public ScheduleViewClosure2(ScheduleView view){
        super(view);
    }

    @Override
    public void handle(ActionEvent event){
        view.model.removeShift(popUpShift());
        view.model.updateAllShifts();
        view.dropShift.hide();
    }
}
