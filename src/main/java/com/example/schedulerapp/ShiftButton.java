package com.example.schedulerapp;

import javafx.scene.control.Button;

/*
 *  A button that carries the shift it shows
 */
public class ShiftButton extends Button {
    /**
     * Handlers read the shift from here rather than parsing the button text.
     */
    private final Shift shift;

    public ShiftButton(String text, Shift shift){
        super(text);
        this.shift = shift;
    }

    public Shift getShift(){
        return shift;
    }
}
