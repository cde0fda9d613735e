/*
 * Builds one JDBC connection from the url, user and password properties and passes that same
 * connection to both the Staff and the Schedule objects, so the two share it.
 */
package com.example.schedulerapp;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/*
 *  Opens the database connection named in database.properties and holds the staff and the schedule on it
 */
public class RafisWeirdClass {

    Staff staff;
    Schedule schedule;

    public RafisWeirdClass(){
        Properties settings = new Properties();
        // The relative name is resolved against this class's package on the classpath.
        try (InputStream input = RafisWeirdClass.class.getResourceAsStream("database.properties")) {
            settings.load(input);
            Connection connection = DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"), settings.getProperty("password"));
            staff = new Staff(connection);
            schedule = new Schedule(connection);
        } catch (IOException | SQLException e){
            // Read and connection failures both become one unchecked error, so a constructed
            // object always has both fields set.
            throw new IllegalStateException("Cannot connect to the database: " + e.getMessage(), e);
        }
    }
}
