package com.example.schedulerapp;

/*
 *  Removes the popup's shift (the manager's button): as dropping it, it leaves the database and the views
 */
public class ScheduleViewClosure4 extends ScheduleViewClosure2 {

    public ScheduleViewClosure4(ScheduleView view){
        super(view);
    }
}
