package com.example.schedulerapp;

import java.io.IOException;
import java.net.Socket;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.testfx.framework.junit5.ApplicationTest;
import org.testfx.util.WaitForAsyncUtils;

/*
 *  Runs the app from its login screen against the scheduling server on 8989 and the private MariaDB
 */
abstract class AppTest extends ApplicationTest {
    /**
     * Reaches the tables directly, to set up and check data beside the app.
     */
    static final RafisWeirdClass database = new RafisWeirdClass();
    /**
     * Ports already started in this JVM, so each server starts only once across test classes.
     */
    private static final Set<Integer> serversStarted = new HashSet<>();

    @BeforeAll
    static void startScheduleServer() throws Exception {
        startServer(8989);
    }

    // starts ScheduleServer.main on the port, once, and waits until it accepts connections
    static synchronized void startServer(int port) throws Exception {
        // add is false for a port that was started before.
        if (serversStarted.add(port)) {
            Thread server = new Thread(() -> {
                try {
                    ScheduleServer.main(new String[]{String.valueOf(port)});
                } catch (IOException e) {
                    // A bind failure means another server already holds the port, and the tests
                    // use that one.
                    System.out.println("Using the scheduling server that runs already: " + e.getMessage());
                }
            });
            // A daemon thread, so the endless accept loop never keeps the test JVM running.
            server.setDaemon(true);
            server.start();
        }
        // Runs even for a known port, so every caller waits up to 10 seconds for a listening
        // server.
        waitUntil(() -> {
            try (Socket socket = new Socket("localhost", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, condition);
    }

    @Override
    public void start(Stage stage) throws IOException {
        new ScheduleApp().start(stage);
        // Controller.model is static and outlives each test, so every test starts from today and
        // freshly fetched lists.
        Controller.model.date = LocalDate.now();
        Controller.model.updateAllEmployees();
        Controller.model.updateAllShifts();
    }

    // adds an employee to the table and returns the ID that the table gave it
    static int addEmployee(String first, String last) {
        database.staff.addEmployee(first, last);
        return idOf(first, last);
    }

    // adds a shift to the table and has the app's model ask for the fresh list
    static void addShift(int id, LocalDate date, int start, int end) {
        database.schedule.addShift(id, date.toString(), start, end);
        Controller.model.updateAllShifts();
    }

    // the ID of the employee so named, or -1 when the table has none
    static int idOf(String first, String last) {
        for (String employee : database.staff.getEmployees().split("/")) {
            // Entries read ID.first.last, e.g. 12.Ann.Lee, and are matched by their name suffix.
            if (employee.endsWith("." + first + "." + last)) {
                return Integer.parseInt(employee.split("\\.")[0]);
            }
        }
        return -1;
    }

    // removes the employees and every shift of theirs from the tables
    static void removeWithShifts(int... ids) {
        for (String shift : database.schedule.allShifts().split("/")) {
            String[] fields = shift.split("\\.");
            for (int id : ids) {
                if (fields[0].equals(String.valueOf(id))) {
                    database.schedule.removeShift(fields[0], fields[1], Integer.parseInt(fields[2]), Integer.parseInt(fields[3]));
                }
            }
        }
        for (int id : ids) {
            database.staff.removeEmployee(id);
        }
    }

    static boolean inTable(int id, LocalDate date, int start, int end) {
        // Wrapping both ends in '/' matches whole records only, so 900 never matches inside 9000.
        return (database.schedule.allShifts() + "/").contains("/" + id + "." + date + "." + start + "." + end + "/");
    }

    // the employee's shift buttons on the screen, looked up on the JavaFX thread that redraws them
    List<ShiftButton> shown(int id) {
        // The lookup runs on the FX thread and gives up after 10000 ms.
        return WaitForAsyncUtils.waitForAsyncFx(10000, () -> lookup(node -> node instanceof ShiftButton button && button.getShift().getEmployeeID() == id).queryAllAs(ShiftButton.class).stream().toList());
    }
}
