package com.example.schedulerapp;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/*
 *  Shows the popup of the clicked shift under its button
 */
public class ShiftPopUpHandler implements EventHandler<ActionEvent> {
    final ScheduleView view;

    public ShiftPopUpHandler(ScheduleView view){
        this.view = view;
    }

    // the shift of the button that the popup was shown for
    Shift popUpShift(){
        // Works only while the popup's owner is the ShiftButton that handle showed it for.
        return ((ShiftButton) view.dropShift.getOwnerNode()).getShift();
    }

    @Override
    public void handle(ActionEvent event){
        ShiftButton button = (ShiftButton) event.getSource();
        view.drawPopUp(button.getShift());
        // The popup's top left sits at the button's bottom left, in screen coordinates.
        view.dropShift.show(button, button.localToScreen(0, 0).getX(), button.localToScreen(0, 0).getY() + button.getHeight());
    }
}
