/*
 * Keeps one room's id, name and integer capacity. The id is fixed, while name and capacity have
 * setters, and toString returns the name so that lists display it.
 */
package com.solvovik.tpv.data;

public class Room {
    int capacity;
    int id;
    String name;

    public Room( int _id, String _name, int _capacity ) {
        this.id = _id;
        this.name = _name;
        this.capacity = _capacity;
    }

    public int getId(){
        return this.id;
    }
    public void setCapacity( int _capacity ){
        this.capacity = _capacity;
    }
    public void setName( String _name ){
        this.name = _name;
    }
    public int getCapacity(){
        return this.capacity;
    }
    public String getName(){
        return this.name;
    }

    @Override
    public String toString () {
        return this.name;
    }
}
