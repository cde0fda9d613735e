/*
 * Adds, removes, renames and lists rows of an Employees table through the JDBC connection given to
 * the constructor. Each method catches any Exception and prints it to standard output; only
 * addEmployee, by returning false, and getEmployees, by returning "fail", signal it, while removal
 * and editing just return. The listing is "allEmployees" followed by "/id.first.last" for each
 * row.
 */
package com.example.schedulerapp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Staff {

    private Connection dbConnection;

    protected Staff(Connection connection){
        this.dbConnection = connection;
    }

    /*
     *  Given a first and last name, add an employee to the staff; false when the database refused it
     */

    protected boolean addEmployee(String firstName, String lastName){
        try (PreparedStatement myStatement = dbConnection.prepareStatement("insert into Employees (first_name,last_name) values (?, ?)")) {
            myStatement.setString(1, firstName);
            myStatement.setString(2, lastName);
            myStatement.executeUpdate();
        } catch (Exception e){
            // fillInStackTrace returns the exception itself, so this prints its class and message,
            // not the stack trace.
            System.out.println(e.fillInStackTrace());
            return false;
        }
        System.out.println("Employee Added");
        return true;
    }

    protected void removeEmployee(int ID){
        try (Statement myStatement = dbConnection.createStatement()) {
            // The update count is ignored, so an ID that matches no row still prints "Employee
            // Removed"; the same holds for editing.
            myStatement.executeUpdate("delete from Employees where employee_id = " + ID);
        } catch (Exception e){
            System.out.println(e.fillInStackTrace());
            return;
        }
        System.out.println("Employee Removed");

    }

    protected void editEmployee(int ID, String firstName, String lastName){
        try (PreparedStatement myStatement = dbConnection.prepareStatement("update Employees set first_name = ?, last_name = ? where employee_id = ?")) {
            myStatement.setString(1, firstName);
            myStatement.setString(2, lastName);
            myStatement.setInt(3, ID);
            myStatement.executeUpdate();
        } catch (Exception e){
            System.out.println(e.fillInStackTrace());
            return;
        }
        System.out.println("Employee Edited");
    }

    protected String getEmployees(){
        String response = "allEmployees";
        try (Statement myStatement = dbConnection.createStatement()) {
            ResultSet myRs = myStatement.executeQuery("select * from Employees");
            while (myRs.next()){

                response = response.concat("/" + myRs.getString("employee_ID") + "." + myRs.getString("first_name") + "." + myRs.getString("last_name"));
            }
        } catch (Exception e){
            System.out.println(e.fillInStackTrace());
            // Rows read before the failure are discarded.
            return "fail";
        }
        return response;
    }
}
