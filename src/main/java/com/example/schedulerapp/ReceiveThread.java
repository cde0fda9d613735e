/*
 * Runs a thread that reads the server socket line by line. A line headed allShifts or allEmployees
 * replaces the matching model list whole. The loop ends when the stream closes.
 */
package com.example.schedulerapp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/*
 *  Reads the server's lines into the model's shifts and employees, then tells the model's subscribers
 */
public class ReceiveThread extends Thread {
    private final Socket socket;
    private final Model model;

    public ReceiveThread(Socket socket, Model model){
        this.socket = socket;
        this.model = model;
        // As a daemon, an open connection does not keep the JVM running after the app exits.
        setDaemon(true);
    }

    @Override
    public void run(){
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // For example, "allShifts/1.2026-12-09.900.1700" becomes ["allShifts",
                // "1.2026-12-09.900.1700"]; the header stays at index 0 of the stored list.
                ArrayList<String> entries = new ArrayList<>(Arrays.asList(line.split("/")));
                if (entries.get(0).equals("allShifts")) {
                    model.shifts = entries;
                } else if (entries.get(0).equals("allEmployees")) {
                    model.employees = entries;
                } else {
                    // Lines with any other header skip the notify, so subscribers are only called
                    // after a list changes.
                    continue;
                }
                model.notifySubscribers();
            }
        } catch (IOException error){
            // A read error ends the thread, and the model keeps its last lists.
            System.out.println("Connection to the server closed: " + error.getMessage());
        }
    }
}
