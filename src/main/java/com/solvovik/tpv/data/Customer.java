/*
 * Keeps one customer's id, name and visit count. The id is fixed after construction, while name
 * and visits can be replaced, and toString yields the name for display.
 */
package com.solvovik.tpv.data;

public class Customer {
    private String name;
    private int visits;
    private int id;

    public Customer (int _id, String _name, int _visits) {
        this.id = _id;
        this.name = _name;
        this.visits = _visits;
    }

    public int getId(){
        return this.id;
    }
    public void setVisits( int _visits ){
        this.visits = _visits;
    }
    public void setName( String _name ){
        this.name = _name;
    }
    public String getName(){
        return this.name;
    }
    public int getVisits(){
        return this.visits;
    }

    @Override
    public String toString () {
         return this.name;
    }
}
