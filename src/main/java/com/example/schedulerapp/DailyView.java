/*
 * Draws a single day: the time column first, then the model's shifts for that day, starting at
 * column 1.
 */
package com.example.schedulerapp;

public class DailyView extends ScheduleView {

    @Override
    public void draw() {
        drawTimes();
        drawDay(model.date, model.getDailySchedule(), 1);
    }
}
