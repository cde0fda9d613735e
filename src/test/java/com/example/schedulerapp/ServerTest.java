/*
 * Speaks the server's raw line protocol on port 8990. One test employee goes through adding, a
 * shift added and queried three ways, removal of the shift and the employee, and logout, with each
 * reply line checked in order.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class ServerTest {

    @Test
    void serverSendsTheDataOnConnectAndServesEveryMessage() throws Exception {
        // Its own port keeps this server apart from the app tests' server on 8989.
        AppTest.startServer(8990);
        try (Socket socket = new Socket("localhost", 8990);
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            // The two greeting lines arrive before any command is sent.
            assertTrue(in.readLine().startsWith("allEmployees"));
            assertTrue(in.readLine().startsWith("allShifts"));

            out.println("addEmployee/Sam/Servertest");
            out.println("allEmployees");
            String employees = in.readLine();
            assertTrue(employees.endsWith(".Sam.Servertest"));
            // The new employee is the last entry; for example, ".../12.Sam.Servertest" gives ID
            // 12.
            int id = Integer.parseInt(employees.substring(employees.lastIndexOf('/') + 1).split("\\.")[0]);

            out.println("addShift/" + id + "/2030-01-02/900/1730");
            out.println("allShifts");
            assertTrue(in.readLine().contains("/" + id + ".2030-01-02.900.1730"));
            out.println("getShifts/2030-01-02");
            // Query replies put the date before the ID, unlike allShifts, where each entry starts
            // with the ID.
            assertTrue(in.readLine().contains("/2030-01-02." + id + ".900.1730"));
            out.println("getShiftsByWeek/2029-12-30/2030-01-05");
            assertTrue(in.readLine().contains("/2030-01-02." + id + ".900.1730"));
            out.println("getEmployeeShiftsByWeek/" + id + "/2030-01-03/2030-01-05");
            // A range starting on the 3rd excludes the shift on the 2nd, so the reply is the bare
            // header.
            assertEquals("getEmployeeShiftsByWeek", in.readLine());

            out.println("removeShift/" + id + "/2030-01-02/900/1730");
            out.println("allShifts");
            assertFalse(in.readLine().contains("/" + id + ".2030-01-02"));
            out.println("removeEmployee/" + id);
            out.println("allEmployees");
            assertFalse(in.readLine().contains(".Sam.Servertest"));

            out.println("logout");
            // logout closes the connection, so the next read hits end of stream.
            assertNull(in.readLine());
        }
    }
}
