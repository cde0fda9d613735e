/*
 * Draws the time column, then seven days from Sunday, each with the week's shifts that start on
 * that day.
 */
package com.example.schedulerapp;

import java.time.LocalDate;
import java.util.ArrayList;

public class WeeklyView extends ScheduleView {

    @Override
    public void draw() {
        drawTimes();
        ArrayList<Shift> week = model.getWeeklySchedule();
        // Sunday to Saturday, as getWeeklySchedule counts the week
        LocalDate sunday = model.date.minusDays(model.date.getDayOfWeek().getValue() % 7);
        int column = 1;
        for (int i = 0; i < 7; i++) {
            LocalDate day = sunday.plusDays(i);
            // drawDay returns the column where the next day begins.
            column = drawDay(day, week.stream().filter(shift -> shift.getStart().toLocalDate().equals(day)).toList(), column);
        }
    }
}
