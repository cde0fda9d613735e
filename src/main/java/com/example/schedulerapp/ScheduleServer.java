/*
 * Answers clients that connect through the loopback address, each on its own thread. A new client
 * first gets the employee line and then the shift line. After that, each line it sends is one
 * slash-separated command: queries get one reply line, and changes get none. All threads share one
 * database object, and answer is synchronized, so commands run one at a time.
 */
package com.example.schedulerapp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/*
 *  The scheduling server: serves the messages that Model sends, one line each, from the database, to clients on this machine
 */
public class ScheduleServer {

    /**
     * Built with the server object before the port is bound, so a database failure stops startup
     * before any client can connect.
     */
    private final RafisWeirdClass database = new RafisWeirdClass();

    public static void main(String[] args) throws IOException {
        // The first argument sets the port, 8989 by default; ServerTest starts another server on
        // 8990.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8989;
        ScheduleServer server = new ScheduleServer();
        // Backlog of 50 pending connections; the loopback bind keeps other machines from
        // connecting.
        try (ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Scheduling server listening on port " + port);
            while (true) {
                Socket client = serverSocket.accept();
                new Thread(() -> server.serve(client)).start();
            }
        }
    }

    void serve(Socket client) {
        // Naming client in the try closes the socket on any exit: logout, end of stream or a read
        // error.
        try (client; BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream()));
             PrintWriter writer = new PrintWriter(client.getOutputStream(), true)) {
            writer.println(answer("allEmployees"));
            writer.println(answer("allShifts"));
            String line;
            // logout gets no reply; leaving the try closes the socket, which the client reads as
            // end of stream.
            while ((line = reader.readLine()) != null && !line.equals("logout")) {
                String reply = answer(line);
                if (reply != null) {
                    writer.println(reply);
                }
            }
        } catch (IOException e) {
            System.out.println("Client disconnected: " + e.getMessage());
        }
    }

    // runs one message against the database and returns its reply, or null when it has none
    private synchronized String answer(String message) {
        // For example, "addShift/7/2030-01-02/900/1730" gives employee 7, the ISO date, and times
        // 900 and 1730 as hhmm integers, where 900 is 09:00.
        String[] m = message.split("/");
        switch (m[0]) {
            case "allShifts": return database.schedule.allShifts();
            case "allEmployees": return database.staff.getEmployees();
            case "addShift": database.schedule.addShift(Integer.parseInt(m[1]), m[2], Integer.parseInt(m[3]), Integer.parseInt(m[4])); return null;
            case "removeShift": database.schedule.removeShift(m[1], m[2], Integer.parseInt(m[3]), Integer.parseInt(m[4])); return null;
            case "addEmployee": database.staff.addEmployee(m[1], m[2]); return null;
            case "removeEmployee": database.staff.removeEmployee(Integer.parseInt(m[1])); return null;
            case "getShifts": return database.schedule.getShifts(m[1]);
            case "getShiftsByWeek": return database.schedule.getShiftsByWeek(m[1], m[2]);
            case "getEmployeeShiftsByWeek": return database.schedule.getEmployeeShiftsByWeek(Integer.parseInt(m[1]), m[2], m[3]);
            default: System.out.println("Unknown message: " + message); return null;
        }
    }
}
