/*
 * GUI tests for the manager's staff screens: adding, listing, editing and removing employees
 * through the forms, checked in the table and in the model. Every test employee has the last name
 * Stafftest. After all tests, each first name used is looked up and removed with its shifts.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.testfx.util.WaitForAsyncUtils;

class StaffScreensTest extends AppTest {

    @AfterAll
    static void removeTestStaff() {
        // Fay is the name Eve takes in the edit test.
        for (String name : new String[]{"Cat", "Dan", "Eve", "Fay", "Gus"}) {
            removeWithShifts(idOf(name, "Stafftest"));
        }
    }

    // logs in as the manager and opens the staff manager from the header
    void openStaffManager() {
        clickOn("Manager Login");
        clickOn("Staff");
    }

    void addEmployeeWithForm(String first, String last) {
        // Ctrl+A selects any text left in the field, so typing replaces it.
        clickOn("#addFirstName").push(KeyCode.CONTROL, KeyCode.A).write(first);
        clickOn("#addLastName").push(KeyCode.CONTROL, KeyCode.A).write(last);
        clickOn("Add Employee");
    }

    @Test
    void staffOpensTheAddFormAndScheduleBringsTheScheduleBack() {
        openStaffManager();
        lookup("#addFirstName").query();
        for (String button : new String[]{"Add", "Edit", "Remove", "View"}) {
            lookup(button).queryButton();
        }
        clickOn("Schedule");
        assertInstanceOf(WeeklyView.class, Controller.root.getCenter());
    }

    @Test
    void addedEmployeesReachTheTableTheViewAndTheShiftCombo() throws Exception {
        openStaffManager();
        addEmployeeWithForm("Cat", "Stafftest");
        addEmployeeWithForm("Dan", "Stafftest");
        int cat = idOf("Cat", "Stafftest");
        int dan = idOf("Dan", "Stafftest");
        // idOf returns -1 when no row matches, so positive IDs show that both rows exist.
        assertTrue(cat > 0 && dan > 0);
        // The model learns of the new rows later, so the test polls until the combo names include
        // both.
        waitUntil(() -> Controller.model.returnFormattedEmployeeNames().containsAll(List.of("Cat Stafftest", "Dan Stafftest")));
        clickOn("View");
        String listed = lookup("#employees").queryAs(TextArea.class).getText();
        // The View list gives one line per employee as ID, first name and last name, with Dan
        // right after Cat.
        assertTrue(listed.contains(cat + " Cat Stafftest\n" + dan + " Dan Stafftest\n"));
    }

    @Test
    void aNameTooLongForTheTableIsNotReportedAddedOrEdited() {
        // Added directly, so the edit below targets an existing ID.
        int gus = addEmployee("Gus", "Stafftest");
        openStaffManager();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // A 51-character first name, "Gus" repeated 17 times; neither the form nor
            // editEmployee may print a success message for it.
            addEmployeeWithForm("Gus".repeat(17), "Stafftest");
            database.staff.editEmployee(gus, "Gus".repeat(17), "Stafftest");
        } finally {
            System.setOut(console);
        }
        // The second argument shows the captured output when the assertion fails.
        assertFalse(printed.toString().contains("Added") || printed.toString().contains("Edited"), printed.toString());
        assertFalse(printed.toString().contains("Welcome"), printed.toString());
    }

    @Test
    void editChangesTheEmployeesName() throws Exception {
        int eve = addEmployee("Eve", "Stafftest");
        openStaffManager();
        clickOn("Edit");
        clickOn("#editID").write(String.valueOf(eve));
        clickOn("#editFirstName").write("Fay");
        clickOn("#editLastName").write("Stafftest");
        clickOn("Edit Employee");
        // The edit keeps the ID and changes the name in the table.
        assertEquals(eve, idOf("Fay", "Stafftest"));
        // The model's copy updates later, so it is polled.
        waitUntil(() -> Controller.model.getEmployeeByID(eve).equals("Fay Stafftest"));
    }

    @Test
    void removeDeletesByIdAndAnEmptyIdChangesNothing() {
        int eve = addEmployee("Eve", "Stafftest");
        openStaffManager();
        clickOn("Remove");
        // the empty ID fails to parse in the handler: the app logs it and goes on
        WaitForAsyncUtils.autoCheckException = false;
        clickOn("Remove Employee");
        // Clears the exception that the click raised on the FX thread; turning checking back on
        // lets later FX failures fail the test again.
        WaitForAsyncUtils.clearExceptions();
        WaitForAsyncUtils.autoCheckException = true;
        // Eve is still in the table after the empty attempt.
        assertEquals(eve, idOf("Eve", "Stafftest"));
        clickOn("#removeID").write(String.valueOf(eve));
        clickOn("Remove Employee");
        // -1 means no row with that name remains.
        assertEquals(-1, idOf("Eve", "Stafftest"));
    }
}
