/*
 * Holds a table's id, grid row and column, width, height, capacity, seat count, status and zone as
 * ints. Every field except id has a setter. No value is range-checked, so zero or negative sizes
 * and counts are stored as given.
 */
package com.solvovik.tpv.data;

public class TableRecord {

    int id;
    int row;
    int column;
    int width;
    int height;
    int capacity;
    int seats;
    int status;
    int zone;

    public TableRecord(int id, int row, int column, int width, int height,
            int capacity, int seats, int status, int zone) {
        this.id = id;
        this.row = row;
        this.column = column;
        this.width = width;
        this.height = height;
        this.capacity = capacity;
        this.seats = seats;
        this.status = status;
        this.zone = zone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getId() {
        return id;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
