CREATE DATABASE IF NOT EXISTS scheduler;
USE scheduler;
CREATE TABLE IF NOT EXISTS Employees (
    employee_id INT AUTO_INCREMENT PRIMARY KEY,
    first_name VARCHAR(50) NOT NULL,
    last_name VARCHAR(50) NOT NULL
);
-- times are HHmm numbers: 900 is 09:00, 1730 is 17:30
CREATE TABLE IF NOT EXISTS shifts (
    employee_id INT NOT NULL,
    full_date DATE NOT NULL,
    start_time INT NOT NULL,
    end_time INT NOT NULL
);
CREATE USER IF NOT EXISTS 'scheduler'@'localhost' IDENTIFIED BY 'scheduler';
GRANT ALL ON scheduler.* TO 'scheduler'@'localhost';
