/*
 * Immutable record of one shift: the employee's numeric ID plus the start and end date-times, set
 * once in the constructor and only read after that.
 */
package com.example.schedulerapp;

import java.time.LocalDateTime;

public class Shift {
    private final int employeeID;
    private final LocalDateTime start;
    private final LocalDateTime end;

    public Shift(int employeeID, LocalDateTime start, LocalDateTime end){
        this.employeeID = employeeID;
        this.start = start;
        this.end = end;
    }

    public int getEmployeeID(){
        return employeeID;
    }

    public LocalDateTime getStart(){
        return start;
    }

    public LocalDateTime getEnd(){
        return end;
    }
}
