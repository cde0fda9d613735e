package com.example.schedulerapp;

public interface ModelSubscriber {
}
