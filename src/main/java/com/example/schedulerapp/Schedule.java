/*
 * Reads and writes rows of a shifts table (employee_id, full_date, start_time, end_time) through
 * the JDBC connection handed to the constructor, which this class keeps and never closes. Date
 * arguments are strings that Date.valueOf parses as yyyy-mm-dd. Every query method returns one
 * string: a tag naming the request, then one "/"-prefixed record per row with its fields joined by
 * ".". SQLExceptions are printed and swallowed, so writes report nothing and queries return
 * whatever was built before the failure, which is at least the bare tag.
 */
package com.example.schedulerapp;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Schedule{

    private final Connection dbConnection;

    protected Schedule(Connection connection){
        this.dbConnection = connection;
    }

    protected void addShift(int ID, String date, int start, int end){
        // Date.valueOf throws IllegalArgumentException for text not in yyyy-[m]m-[d]d form, and
        // only SQLException is caught, so that error reaches the caller; the Date's toString gives
        // yyyy-mm-dd, the form placed in the SQL text.
        Date newDate = Date.valueOf(date);
        try (Statement myStatement = dbConnection.createStatement()) {
            myStatement.executeUpdate("INSERT INTO shifts (employee_id, full_date, start_time, end_time) VALUES ('" + ID + "', '" + newDate + "', '" + start + "', '" + end + "')");
        }
        catch (SQLException e){
            e.printStackTrace();
        }
    }

    protected void removeShift(String ID, String date, int start, int end){
        Date newDate = Date.valueOf(date);
        // A row is deleted only when all four columns match; identical rows are all deleted
        // together, and a call that matches nothing gives the caller no sign.
        try (PreparedStatement myStatement = dbConnection.prepareStatement("DELETE FROM shifts WHERE (employee_id = ?) AND (full_date = ?) AND (start_time = ?) AND (end_time = ?)")) {
            myStatement.setString(1, ID);
            myStatement.setDate(2, newDate);
            myStatement.setInt(3, start);
            myStatement.setInt(4, end);
            myStatement.executeUpdate();
        }
        catch (SQLException e){
            e.printStackTrace();
        }
    }

    protected String getShifts(String date){
        Date newDate = Date.valueOf(date);
        // Starting with the tag keeps an empty result non-empty; a row with date D, employee 3,
        // start 9 and end 17 appends "/D.3.9.17".
        String response = "getShifts";
        try (Statement myStatement = dbConnection.createStatement()) {
            ResultSet myRs = myStatement.executeQuery("SELECT * FROM shifts WHERE (full_date = '" + newDate + "')");
            while (myRs.next()){
                response = response.concat("/" + myRs.getString("full_date") + "." + myRs.getString("employee_id") + "." + myRs.getString("start_time") + "." + myRs.getString("end_time"));
            }
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        return response;
    }

    protected String getShiftsByWeek(String startDate, String endDate){
        Date newStart = Date.valueOf(startDate);
        Date newEnd = Date.valueOf(endDate);
        String response = "getShiftsByWeek";
        try (Statement myStatement = dbConnection.createStatement()) {
            // Both bounds are inclusive, and nothing limits the span to seven days.
            ResultSet myRs = myStatement.executeQuery("SELECT * FROM shifts WHERE (full_date >= '" + newStart + "') AND (full_date <= '" + newEnd + "')");
            while(myRs.next()){
                response = response.concat("/" + myRs.getString("full_date") + "." + myRs.getString("employee_id") + "." + myRs.getString("start_time") + "." + myRs.getString("end_time"));
            }
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        return response;
    }

    protected String getEmployeeShiftsByWeek(int ID, String startDate, String endDate){
        Date newStart = Date.valueOf(startDate);
        Date newEnd = Date.valueOf(endDate);
        String response = "getEmployeeShiftsByWeek";
        try (Statement myStatement = dbConnection.createStatement()) {
            ResultSet myRs = myStatement.executeQuery("SELECT * FROM shifts WHERE (full_date >= '" + newStart + "') AND (full_date <= '" + newEnd + "') AND (employee_id = " + ID + ")");
            while(myRs.next()){
                response = response.concat("/" + myRs.getString("full_date") + "." + myRs.getString("employee_id") + "." + myRs.getString("start_time") + "." + myRs.getString("end_time"));
            }
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        return response;
    }

    protected String allShifts(){
        String response = "allShifts";
        try (Statement myStatement = dbConnection.createStatement()) {
            ResultSet myRs = myStatement.executeQuery("SELECT * FROM shifts");
            while (myRs.next()){
                // Unlike the other queries, employee_id comes before full_date here, so a reader
                // of this string must use a different field order.
                response = response.concat("/" + myRs.getString("employee_id") + "." + myRs.getString("full_date") + "." + myRs.getString("start_time") + "." + myRs.getString("end_time"));
            }
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        return response;
    }


}
