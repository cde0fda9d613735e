module com.example.schedulerapp {
    requires javafx.controls;
    requires javafx.fxml;
    requires java.sql;


    // Opened to javafx.fxml so FXMLLoader can set @FXML fields and call handlers reflectively.
    opens com.example.schedulerapp to javafx.fxml;
    exports com.example.schedulerapp;
}
