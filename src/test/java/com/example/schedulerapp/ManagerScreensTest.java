/*
 * GUI tests for the manager path: login, the weekly and daily views, date moves, and the Add,
 * Remove and Edit shift actions, each checked on screen and in the table. Before all tests, Ann
 * gets 09:00 to 17:00 today and 12:30 to 18:00 on another day of this week, and Bob gets 09:00 to
 * 13:00 today, so the week holds two shifts that overlap. Both employees and all their shifts are
 * removed after all tests.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ManagerScreensTest extends AppTest {
    static final LocalDate today = LocalDate.now();
    // another day of this Sunday to Saturday week
    static final LocalDate otherDay = today.getDayOfWeek() == DayOfWeek.SATURDAY ? today.minusDays(1) : today.plusDays(1);
    static int ann;
    static int bob;

    @BeforeAll
    static void addStaffAndShifts() {
        ann = addEmployee("Ann", "Managertest");
        bob = addEmployee("Bob", "Managertest");
        database.schedule.addShift(ann, today.toString(), 900, 1700);
        database.schedule.addShift(bob, today.toString(), 900, 1300);
        database.schedule.addShift(ann, otherDay.toString(), 1230, 1800);
    }

    @AfterAll
    static void removeStaffAndShifts() {
        removeWithShifts(ann, bob);
    }

    // logs in as the manager and waits for the week's shifts
    void managerLogin() throws Exception {
        clickOn("Manager Login");
        // At least Ann's two setup shifts must be drawn before a test goes on.
        waitUntil(() -> shown(ann).size() >= 2);
    }

    @Test
    void loginScreenOffersBothLogins() {
        lookup("Manager Login").queryButton();
        lookup("#employeeID").queryAs(TextField.class);
        lookup("Employee Login").queryButton();
    }

    @Test
    void managerLoginShowsTheWeekWithNoShiftHidingAnother() throws Exception {
        managerLogin();
        for (String button : List.of("Schedule", "Staff", "Logout", "Daily", "Weekly", "Prev", "Jump", "Next", "Add Shift")) {
            lookup(button).queryButton();
        }
        assertInstanceOf(WeeklyView.class, Controller.root.getCenter());
        // Ann's button is picked by date, because she has a second shift this week.
        ShiftButton annToday = shown(ann).stream().filter(button -> button.getShift().getStart().toLocalDate().equals(today)).findFirst().orElseThrow();
        ShiftButton bobToday = shown(bob).get(0);
        // Ann and Bob both start at 09:00, so they share a row; separate columns keep one button
        // from covering the other.
        assertEquals(GridPane.getRowIndex(annToday), GridPane.getRowIndex(bobToday));
        assertNotEquals(GridPane.getColumnIndex(annToday), GridPane.getColumnIndex(bobToday));
    }

    @Test
    void dailyAndWeeklySwitchTheCentre() throws Exception {
        managerLogin();
        clickOn("Daily");
        assertInstanceOf(DailyView.class, Controller.root.getCenter());
        // Only today's shift of Ann shows, not the one on the other day.
        assertEquals(1, shown(ann).size());
        clickOn("Weekly");
        assertInstanceOf(WeeklyView.class, Controller.root.getCenter());
    }

    @Test
    void prevNextAndJumpMoveTheDateAndRedraw() throws Exception {
        managerLogin();
        clickOn("Daily");
        clickOn("Next");
        // Next moves the date to today plus one; two Prev clicks then move it to today minus one.
        assertEquals(today.plusDays(1), Controller.model.date);
        clickOn("Prev");
        clickOn("Prev");
        assertEquals(today.minusDays(1), Controller.model.date);
        // with no date picked Jump keeps the date
        clickOn("Jump");
        assertEquals(today.minusDays(1), Controller.model.date);
        // No setup shift falls on this date, so none of Ann's buttons should appear after the
        // jump.
        LocalDate jump = LocalDate.of(2030, 6, 15);
        // interact sets the picker's value on the FX thread instead of typing into it.
        interact(() -> lookup("#jumpDatePicker").queryAs(DatePicker.class).setValue(jump));
        clickOn("Jump");
        assertEquals(jump, Controller.model.date);
        // query fails unless a node reads "Jun 15, 2030".
        lookup("Jun 15, 2030").query();
        assertTrue(shown(ann).isEmpty());
    }

    // fills the Add Shift form's employee, start and end, and submits it
    void submitShiftForm(String employee, String start, String end) {
        clickOn("#addShiftEmployeeBox");
        clickOn(employee);
        // eraseText(4) backspaces over a four-digit time already there, such as the "1900" of an
        // edited shift, before the new time is typed.
        clickOn("#addShiftStartTime").eraseText(4).write(start);
        clickOn("#addShiftEndTime").eraseText(4).write(end);
        clickOn("Submit");
    }

    @Test
    void addShiftPutsTheShiftInTheTableAndTheView() throws Exception {
        managerLogin();
        int before = shown(bob).size();
        clickOn("Add Shift");
        // otherDay keeps the new shift inside the week drawn after login.
        interact(() -> lookup("#addShiftDatePicker").queryAs(DatePicker.class).setValue(otherDay));
        submitShiftForm("Bob Managertest", "0900", "1000");
        // Compared with the count before, since Bob may already hold shifts added by other tests.
        waitUntil(() -> shown(bob).size() == before + 1);
        assertTrue(inTable(bob, otherDay, 900, 1000));
    }

    @Test
    void shiftPopupShowsTheDetailsUntilCancel() throws Exception {
        managerLogin();
        clickOn("Daily");
        clickOn(shown(bob).get(0));
        // The popup shows the employee ID after "Name:" and the times as HH:mm.
        lookup("Name: " + bob).query();
        lookup("Start: 09:00").query();
        lookup("End: 13:00").query();
        clickOn("Cancel");
        // tryQuery comes back empty, so the popup is gone.
        assertTrue(lookup("End: 13:00").tryQuery().isEmpty());
    }

    // adds a 1900 to 2000 shift today and opens its popup from the manager's daily view
    void openEveningShiftPopUp(int id) throws Exception {
        // No setup shift starts at hour 19, so the filter below finds only this one.
        addShift(id, today, 1900, 2000);
        managerLogin();
        clickOn("Daily");
        // Today's setup shift plus this one make two buttons in the daily view.
        waitUntil(() -> shown(id).size() == 2);
        clickOn(shown(id).stream().filter(button -> button.getShift().getStart().getHour() == 19).findFirst().orElseThrow());
    }

    @Test
    void removeShiftTakesItFromTheTableAndTheView() throws Exception {
        openEveningShiftPopUp(ann);
        clickOn("Remove Shift");
        // Back to Ann's single setup shift for today.
        waitUntil(() -> shown(ann).size() == 1);
        assertFalse(inTable(ann, today, 1900, 2000));
    }

    @Test
    void editShiftReplacesItWithTheFormsValues() throws Exception {
        openEveningShiftPopUp(bob);
        clickOn("Edit Shift");
        // The form opens filled from the shift: today's date and "1900" as the start text.
        assertEquals(today, lookup("#addShiftDatePicker").queryAs(DatePicker.class).getValue());
        assertEquals("1900", lookup("#addShiftStartTime").queryAs(TextField.class).getText());
        submitShiftForm("Bob Managertest", "1930", "2030");
        // Waits for the new row, then checks that the old row is gone, so the edit replaced the
        // shift rather than adding one.
        waitUntil(() -> inTable(bob, today, 1930, 2030));
        assertFalse(inTable(bob, today, 1900, 2000));
    }

    @Test
    void logoutReturnsToLoginAndManagerLoginWorksAgain() throws Exception {
        managerLogin();
        clickOn("Logout");
        lookup("Employee Login").queryButton();
        // A second login in the same run must reach the weekly view again.
        managerLogin();
        assertInstanceOf(WeeklyView.class, Controller.root.getCenter());
    }
}
