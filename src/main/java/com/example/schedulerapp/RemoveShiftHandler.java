package com.example.schedulerapp;

/*
 *  Removes the popup's shift (the manager's button): as dropping it, it leaves the database and the views
 */
public class RemoveShiftHandler extends DropShiftHandler {

    /**
     * Behaves as DropShiftHandler; only the button that triggers it differs.
     */
    public RemoveShiftHandler(ScheduleView view){
        super(view);
    }
}
