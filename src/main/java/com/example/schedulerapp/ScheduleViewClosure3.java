package com.example.schedulerapp;

import javafx.event.ActionEvent;

/*
 *  Hides the shift's popup
 */
public class ScheduleViewClosure3 extends ScheduleViewClosure {

    public ScheduleViewClosure3(ScheduleView view){
        super(view);
    }

    @Override
    public void handle(ActionEvent event){
        view.dropShift.hide();
    }
}
