/*
 * Holds one reservation: the customer's contact details, covers, table number, duration and
 * several further integer and text attributes, all set together in the constructor. Email, notes,
 * date, priority, flags and id have no setters and stay as constructed, while setOpen replaces
 * duration. toString combines the customer name, the covers and the getCapacity value for display.
 */
package com.solvovik.tpv.data;

public class Reservation {
    int tableNumber;
    int covers;
    int duration;
    String customerName;
    String phone;

    int id;
    String email;
    String reservationNotes;
    int slot;
    int priority;
    int flags;
    String time;
    String date;
    String source;

    /**
     * The _notes argument is stored in reservationNotes and _startTime in time. Arguments are
     * positional and mix ints and Strings, so they must be passed in exactly this order.
     */
    public Reservation (
        int _id, String _customerName, int _covers, int _tableNumber, String _phone,
        String _email, String _notes, int _duration, int _slot, String _date,
        int _priority, int _flags, String _startTime, String _source
    ) {
        this.id = _id;
        this.customerName = _customerName;
        this.covers = _covers;
        this.tableNumber = _tableNumber;
        this.phone = _phone;
        this.email = _email;
        this.reservationNotes = _notes;
        this.duration = _duration;
        this.slot = _slot;
        this.date = _date;
        this.priority = _priority;
        this.flags = _flags;
        this.time = _startTime;
        this.source = _source;
    }

    public String getSource(){
        return this.source;
    }
    public void setSlot( int _slot ){
        this.slot = _slot;
    }
    public void setSource( String _source ){
        this.source = _source;
    }
    public String getCapacity(){
        return this.date;
    }
    public void setCovers( int _covers ){
        this.covers = _covers;
    }
    public void setTime( String _time ){
        this.time = _time;
    }
    public String getTime(){
        return this.time;
    }
    public void setTableNumber( int _tableNumber ){
        this.tableNumber = _tableNumber;
    }
    public void setCustomerName( String _customerName ){
        this.customerName = _customerName;
    }
    public int getTariff(){
        return this.priority;
    }
    public void setOpen( int _duration ){
        this.duration = _duration;
    }
    public void setPhone( String _phone ){
        this.phone = _phone;
    }
    public int getZoneId(){
        return this.flags;
    }
    public int getSlot(){
        return this.slot;
    }
    public int getId(){
        return this.id;
    }
    public int getCovers(){
        return this.covers;
    }
    public int getTableNumber(){
        return this.tableNumber;
    }
    public int getDuration(){
        return this.duration;
    }
    public String getCustomerName(){
        return this.customerName;
    }
    public String getPhone(){
        return this.phone;
    }
    public String getEmail(){
        return this.email;
    }
    public String getReservationNotes(){
        return this.reservationNotes;
    }

    @Override
    public String toString () {
        // Produces the name, then the covers and the getCapacity value, each in parentheses. For
        // example, name "Group", covers 4 and a getCapacity value "X" give "Group (4) (X)". Null
        // strings appear as "null".
        return this.customerName + " (" + getCovers() + ")" + " (" + getCapacity() + ")";
    }
}
