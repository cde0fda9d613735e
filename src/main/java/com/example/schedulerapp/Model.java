/*
 * Client for a scheduling server that it reaches over a TCP socket with one text command per line.
 * The constructor connects and starts a ReceiveThread, which is given the socket and this model.
 * Commands are slash-separated lines. Employee and shift data are held as dot-separated strings
 * shaped like "id.first.last" and "id.yyyy-MM-dd.start.end", and the readers skip a first or
 * marker entry. The current date drives the daily and weekly queries, and every date change queues
 * a notification for each subscriber on the JavaFX thread.
 */
package com.example.schedulerapp;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public class Model {
    /**
     * Uses autoflush, so each println is sent at once. Stays null if the constructor fails to
     * connect.
     */
    private PrintWriter writer;
    private Socket socket;

    /**
     * Readers skip any entry equal to "allShifts"; other entries are split on dots into id, date,
     * start and end.
     */
    protected ArrayList<String> shifts;
    protected ArrayList<String> employees;
    /**
     * Public, so direct writes skip notifySubscribers; the date methods below notify.
     */
    public LocalDate date = LocalDate.now();
    private boolean isManager = false;

    /**
     * setThisEmployee sets both of these, while setSelectedEmployee changes only the second.
     */
    private int thisEmployee;
    private int selectedEmployee;
    /**
     * Iteration works on a snapshot, so a subscriber added during a notification does not cause a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ModelSubscriber> subscribers = new CopyOnWriteArrayList<>();

    public Model(String hostname, int port){
        // The lists are created before this model is handed to the receive thread.
        shifts = new ArrayList<>();
        employees = new ArrayList<>();
        try{
            InetAddress ip = InetAddress.getByName(hostname);
            socket = new Socket(ip, port);
            System.out.println("Connected to the scheduling server");
            ReceiveThread receive = new ReceiveThread(socket, this);
            receive.start();

            OutputStream output = socket.getOutputStream();
            writer = new PrintWriter(output, true);
        } catch(UnknownHostException error){
            System.out.println("Server not found: " + error.getMessage());
        }
        catch(IOException error){
            System.out.println("I/O Error: " + error.getMessage());
        }
    }

    public void setIsManager(boolean aBool){
        isManager = aBool;
    }

    public boolean getIsManager(){
        return isManager;
    }

    public void setThisEmployee(int id){
        selectedEmployee = id;
        thisEmployee = id;
    }

    public int getThisEmployee(){
        return thisEmployee;
    }

    public void setSelectedEmployee(int id){
        selectedEmployee = id;
    }

    public int getSelectedEmployee(){
        return selectedEmployee;
    }

    /**
     * Each move is one calendar day; LocalDate handles month and year rollover.
     */
    public void dateNext(){
        date = date.plusDays(1);
        notifySubscribers();
    }
    public void datePrev(){
        date = date.minusDays(1);
        notifySubscribers();
    }
    public void dateJump(LocalDate date){
        this.date = date;
        notifySubscribers();
    }

    public void addSubscriber(ModelSubscriber subscriber){
        subscribers.add(subscriber);
    }

    // subscribers are JavaFX views, so they are told on the JavaFX thread
    void notifySubscribers(){
        for(ModelSubscriber subscriber : subscribers){
            // Each call is queued separately, so subscribers run later on the JavaFX thread, not
            // inside this method.
            Platform.runLater(subscriber::modelChanged);
        }
    }

    void getAllEmployees(){

    }

    /**
     * Asks the server to resend the lists; the reply is handled asynchronously.
     */
    void updateAllShifts(){
        writer.println("allShifts");
    }

    void updateAllEmployees(){
        writer.println("allEmployees");
    }

    /**
     * Sent as "addEmployee/first/last"; the server splits on the slash.
     */
    void addEmployee(String first_name, String last_name){
        writer.println("addEmployee/" + first_name + "/" + last_name);
    }

    void removeEmployee(int id){
        writer.println("removeEmployee/" + id);
    }

    void printAllEmployees(){
        System.out.println(employees);
    }

    /**
     * Linear search that returns "first last" for a matching entry, so "4.First.Last" with id 4
     * gives "First Last". Entries whose first field is not a number are reported and skipped. An
     * empty list returns "No Employees", and no match returns "No Employee with that ID".
     */
    String getEmployeeByID(int id){
        String output = "";
        if(!employees.isEmpty()) {
            for (String e : employees) {
                if(!e.equals("allEmployees")){
                    String[] eSplit = e.split("\\.");
                    try{
                        if(Integer.parseInt(eSplit[0]) == id){
                            output = eSplit[1] + " " + eSplit[2];
                            return output;
                        }
                    } catch(NumberFormatException exception){
                        System.out.println("getEmployeeByID: string cannot be integer parsed");
                    }

                }
            }
        } else{
            output = "No Employees";
            return output;
        }
        output = "No Employee with that ID";
        return output;
    }

    /**
     * start and end are hhmm integers, so 930 means 9:30.
     */
    void addShift(int id, String date, int start, int end){
        writer.println("addShift/" + id + "/" + date + "/" + start + "/" + end);
    }

    void removeShift(Shift shift){
        // Rebuilds the same fields addShift sends: a start at 09:30 becomes 9*100+30 = 930, and
        // the date comes out as yyyy-MM-dd, so the server can match the stored line.
        writer.println("removeShift/" + shift.getEmployeeID() + "/" + shift.getStart().toLocalDate() + "/" + (shift.getStart().getHour() * 100 + shift.getStart().getMinute()) + "/" + (shift.getEnd().getHour() * 100 + shift.getEnd().getMinute()));
    }

    void printAllShifts(){
        System.out.println(shifts);
    }

    /**
     * Year, month and day are compared as numbers, so "2021-1-5" matches a stored "2021-01-05".
     * Entries with non-numeric parts are reported and skipped.
     */
    ArrayList<String> getShiftsByDay(String date){
        String[] split = date.split("-");
        ArrayList<String> output = new ArrayList<>();

        for(String shift : shifts){
            if(!shift.equals("allShifts")) {
                String[] shiftSplit = shift.split("\\.");
                String[] dateSplit = shiftSplit[1].split("-");
                try {
                    if (Integer.parseInt(split[0]) == Integer.parseInt(dateSplit[0]) && Integer.parseInt(split[1]) == Integer.parseInt(dateSplit[1]) && Integer.parseInt(split[2]) == Integer.parseInt(dateSplit[2])) {
                        output.add(shift);
                    }
                } catch (Exception e) {
                    System.out.println("Error: Parsing string to int");
                }
            }
        }
        return output;
    }

    /**
     * Both bounds are inclusive and are parsed again for every shift; an unparseable entry is
     * reported and left out.
     */
    ArrayList<String> getShiftsByWeek(String startOfWeek, String endOfWeek){
        String[] startSplit = startOfWeek.split("-");
        String[] endSplit = endOfWeek.split("-");
        ArrayList<String> output = new ArrayList<>();

        for(String shift : shifts){
            if(!shift.equals("allShifts")) {
                String[] shiftSplit = shift.split("\\.");
                String[] dateSplit = shiftSplit[1].split("-");
                try {
                    LocalDate shiftDate = LocalDate.of(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]), Integer.parseInt(dateSplit[2]));
                    LocalDate startDate = LocalDate.of(Integer.parseInt(startSplit[0]), Integer.parseInt(startSplit[1]), Integer.parseInt(startSplit[2]));
                    LocalDate endDate = LocalDate.of(Integer.parseInt(endSplit[0]), Integer.parseInt(endSplit[1]), Integer.parseInt(endSplit[2]));
                    // keep shifts falling between the start and end of the week, inclusive
                    if(!shiftDate.isBefore(startDate) && !shiftDate.isAfter(endDate)) {
                        output.add(shift);
                    }
                }
                catch(Exception e){
                    System.out.println("Error: Parsing string to int");
                }
            }
        }
        return output;
    }

    /**
     * DayOfWeek runs from Monday=1 to Sunday=7. For a Wednesday (3) the week is date minus 3
     * (Sunday) to date plus 3 (Saturday); for a Sunday it is that day to six days later.
     */
    public ArrayList<Shift> getWeeklySchedule() {

            // week runs from Sunday to Saturday around the current date
            int today = date.getDayOfWeek().getValue();
            String start;
            String end;
            if (today == 7) {//if day of the week is Sunday
                start = date.toString();
                end = date.plusDays(6).toString();
            } else {
                start = date.minusDays(today).toString();
                end = date.plusDays(6 - today).toString();
               }

            return convertToShift(getShiftsByWeek(start, end));
        }
        public ArrayList<Shift> getDailySchedule(){
        return convertToShift(getShiftsByDay(date.toString()));
        }


        /**
         * Joins the date and a four-digit time so the pattern can read them: "2021-01-05" and
         * "0930" give 2021-01-05T09:30. Start and end share the stored date. A time with fewer
         * than three digits is not padded and fails with DateTimeParseException.
         */
        protected ArrayList<Shift> convertToShift(ArrayList<String> input){
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-ddHHmm");
        ArrayList<Shift> output = new ArrayList<>();
        for(String dbShift : input){
            String[] strings = dbShift.split("\\.");
            int id = Integer.parseInt(strings[0]);
            // pad three-digit times such as 900 to 0900
            if(strings[2].length() == 3){
                strings[2] = "0" + strings[2];
            }
            if(strings[3].length() == 3){
                strings[3] = "0" + strings[3];

            }
            LocalDateTime start = LocalDateTime.parse(strings[1]+strings[2], formatter);
            LocalDateTime end = LocalDateTime.parse(strings[1]+ strings[3], formatter);
            output.add(new Shift(id, start, end));
        }
        return output;
    }


    /**
     * Matches the id field as text, so "07" does not match "7".
     */
    ArrayList<String> getEmployeeShifts(String id){
        ArrayList<String> output = new ArrayList<>();
        for(String shift : shifts){
            String[] shiftSplit = shift.split("\\.");
                if(shiftSplit[0].equals(id)){
                    output.add(shift);
                }
        }
        return output;
    }

    void getEmployeeShiftsByWeek(){
    }

    /**
     * Sends logout before closing, since the command cannot be written once the socket is closed.
     */
    void logOut(){
        writer.println("logout");
        try {
            socket.close();
        }catch(IOException ex){
            System.out.println("Error: Failed to close socket");
        }
    }
    /**
     * Console check of the connection: it polls once a second and stops as soon as either list
     * receives data.
     */
    public static void main(String[] args){
        String hostname = "localhost";
        int port = 8989;
        Model client = new Model(hostname, port);
        System.out.print("Retrieving Data");
        while(client.employees.isEmpty() && client.shifts.isEmpty()){
            System.out.print(".");
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch(InterruptedException e){
                System.out.println("Error: ScheduleClient main. Interrupted while retrieving data ");
            }
        }
        System.out.println();

        System.out.println("Data retrieved.");
        System.out.println("ScheduleClient is ready to use!");
    }

    public ArrayList<String> returnFormattedEmployeeNames(){
        ArrayList<String> result = new ArrayList<>();

        // Works on a copy so that dropping the first entry leaves the model's list intact. An
        // empty list makes remove(0) throw IndexOutOfBoundsException.
        ArrayList<String> temp = (ArrayList<String>) employees.clone();
        String tempName = "";
        temp.remove(0);

        // Fields 1 and 2 are joined with a space, so "4.First.Last" becomes "First Last"; the id
        // is left out.
        for(int i = 0; i<temp.size(); i++){
            String[] templist = temp.get(i).split("\\.");
            for(int j = 0; j<3; j++){
                if(j == 1 || j ==2){
                    tempName = tempName+ templist[j];
                }
                if(j == 1){
                    tempName += " ";
                }
            }
            result.add(tempName);
            tempName ="";
        }
        System.out.println(result);
        return result;
    }

    public int getIDbyIndex(int index){
        // the first entry is skipped, matching returnFormattedEmployeeNames
        String tempEmployee = employees.get(index+1);
        String[] splitString = tempEmployee.split("\\.");
        return Integer.parseInt(splitString[0]);
    }

}
