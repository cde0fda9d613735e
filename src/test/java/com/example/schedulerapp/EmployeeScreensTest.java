/*
 * GUI tests for the employee login path. Before any test, two employees are added: Gus, who logs
 * in, and Hal, who owns a 10:00 to 12:00 shift today so that a colleague's shift is on screen.
 * Both employees and their shifts are removed after all tests. Each test starts on the login
 * screen opened by AppTest.start.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.scene.control.Label;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EmployeeScreensTest extends AppTest {
    static final LocalDate today = LocalDate.now();
    static int gus;
    static int hal;

    @BeforeAll
    static void addStaffAndShifts() {
        gus = addEmployee("Gus", "Employeetest");
        hal = addEmployee("Hal", "Employeetest");
        // Written straight to the table; the app fetches its lists in AppTest.start before each
        // test.
        database.schedule.addShift(hal, today.toString(), 1000, 1200);
    }

    @AfterAll
    static void removeStaffAndShifts() {
        removeWithShifts(gus, hal);
    }

    void employeeLogin(int id) {
        clickOn("#employeeID").write(String.valueOf(id));
        clickOn("Employee Login");
    }

    @Test
    void employeeLoginOpensTheMainViewAsThatEmployee() {
        employeeLogin(gus);
        for (String button : new String[]{"Schedule", "Paystub", "Availability", "Time Off", "Pickups", "Logout"}) {
            lookup(button).queryButton();
        }
        // Outside the schedule, the left-side schedule buttons stay hidden.
        assertFalse(lookup("#leftSideButtons").query().isVisible());
        assertEquals(gus, Controller.model.getThisEmployee());
        assertFalse(Controller.model.getIsManager());
        clickOn("Logout");
        lookup("Manager Login").queryButton();
    }

    @Test
    void scheduleShowsTheDayWithTheButtonsAndWeeklyTheWeek() {
        employeeLogin(gus);
        clickOn("Schedule");
        assertTrue(lookup("#leftSideButtons").query().isVisible());
        assertInstanceOf(DailyView.class, Controller.root.getCenter());
        clickOn("Next");
        // query fails the test when no node shows the next day's date in the daily view's format.
        lookup(today.plusDays(1).format(Controller.dailyView.dateFormatView)).query();
        clickOn("Weekly");
        assertInstanceOf(WeeklyView.class, Controller.root.getCenter());
    }

    @Test
    void paystubFillsTheCentreAndHidesTheButtons() {
        employeeLogin(gus);
        clickOn("Schedule");
        clickOn("Paystub");
        assertInstanceOf(Label.class, Controller.root.getCenter());
        assertFalse(lookup("#leftSideButtons").query().isVisible());
    }

    @Test
    void dropShiftIsOfferedOnOwnShiftsOnlyAndRemovesIt() throws Exception {
        // addShift also asks the model for the fresh shift list.
        addShift(gus, today, 1300, 1500);
        employeeLogin(gus);
        clickOn("Schedule");
        // The model's lists arrive after the call returns, so this polls for up to ten seconds.
        waitUntil(() -> shown(gus).size() == 1);
        clickOn(shown(hal).get(0));
        // On a colleague's shift, the popup offers no Drop Shift.
        assertTrue(lookup("Drop Shift").tryQuery().isEmpty());
        clickOn("Cancel");
        clickOn(shown(gus).get(0));
        // On one's own shift, only Drop Shift is offered; the manager's Remove Shift and Edit
        // Shift are absent.
        assertTrue(lookup("Remove Shift").tryQuery().isEmpty() && lookup("Edit Shift").tryQuery().isEmpty());
        clickOn("Drop Shift");
        waitUntil(() -> shown(gus).isEmpty());
        // The shift must be gone from the table, not just hidden on screen.
        assertFalse(inTable(gus, today, 1300, 1500));
    }
}
