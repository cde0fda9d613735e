/*
 * Tests the client model without the GUI. Most tests set its shift and employee lists by hand, in
 * the slash-separated form the server sends, then check day and week filtering, time parsing and
 * the employee combo lookups. One test runs Model.main against a local server on 8989 and checks
 * what it prints.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModelTest {

    // a model with no server behind it, holding the given lines as the server would send them
    private static Model modelOf(String shifts, String employees) {
        Model model = new Model("localhost", 1);
        // The header word stays at index 0, as ReceiveThread stores it.
        model.shifts = new ArrayList<>(List.of(shifts.split("/")));
        model.employees = new ArrayList<>(List.of(employees.split("/")));
        return model;
    }

    private static List<String> dates(List<Shift> shifts) {
        return shifts.stream().map(shift -> shift.getStart().toLocalDate().toString()).toList();
    }

    @Test
    void mainPrintsReadyOnceTheDataArrives() throws Exception {
        AppTest.startServer(8989);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints to standard out, so the output is captured there and restored in finally
        // even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Model.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("Connected to the scheduling server"));
        // The two messages must follow one another, joined by a single newline.
        assertTrue(printed.toString().contains("Data retrieved.\nScheduleClient is ready to use!"));
    }

    @Test
    void schedulesKeepTheDayAndTheSundayToSaturdayWeek() {
        // December 9, 2026 is a Wednesday, so its week runs from Sunday the 6th to Saturday the
        // 12th; the shifts on the 5th and the 13th fall outside it.
        Model model = modelOf("allShifts/1.2026-12-05.900.1700/2.2026-12-06.900.1700/1.2026-12-09.1230.1800/2.2026-12-12.900.1700/1.2026-12-13.900.1700", "allEmployees");
        model.date = LocalDate.of(2026, 12, 9);
        assertEquals(List.of("2026-12-06", "2026-12-09", "2026-12-12"), dates(model.getWeeklySchedule()));
        assertEquals(List.of("2026-12-09"), dates(model.getDailySchedule()));
        // The 13th is a Sunday and starts a new week, so only its own shift counts.
        model.date = LocalDate.of(2026, 12, 13);
        assertEquals(List.of("2026-12-13"), dates(model.getWeeklySchedule()));
    }

    @Test
    void convertToShiftReadsThreeAndFourDigitTimes() {
        // A three-digit 900 reads as 09:00, and 1730 reads as 17:30.
        Shift shift = modelOf("allShifts", "allEmployees").convertToShift(new ArrayList<>(List.of("7.2026-12-09.900.1730"))).get(0);
        assertEquals(7, shift.getEmployeeID());
        assertEquals(LocalDateTime.of(2026, 12, 9, 9, 0), shift.getStart());
        assertEquals(LocalDateTime.of(2026, 12, 9, 17, 30), shift.getEnd());
    }

    @Test
    void comboIndexesSkipTheHeaderEntry() {
        Model model = modelOf("allShifts", "allEmployees/4.Ann.Lee/9.Bob.Ray");
        assertEquals(List.of("Ann Lee", "Bob Ray"), model.returnFormattedEmployeeNames());
        // The combo lists names only, so index 1 is the second employee, ID 9, one entry past the
        // header.
        assertEquals(9, model.getIDbyIndex(1));
    }
}
