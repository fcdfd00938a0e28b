/*
 * Holds one category with an id, a name and two integer ordering values, all set in the
 * constructor. Only the id has no setter, and toString returns the name so that list views show
 * it.
 */
package com.solvovik.tpv.data;

public class Category
{
    String name;
    int position;
    int printOrder;
    int id;

    public Category( int _id, String _name, int _position, int _printOrder )
    {
        this.id = _id;
        this.name = _name;
        this.position = _position;
        this.printOrder = _printOrder;
    }

    public int getId(){
        return this.id;
    }
    public void setPosition( int _position ){
        this.position = _position;
    }
    public void setName( String _name ){
        this.name = _name;
    }
    public int getPosition(){
        return this.position;
    }
    public void setPrintOrder( int _printOrder ){
        this.printOrder = _printOrder;
    }
    public  int getPrintOrder(){
        return this.printOrder;
    }
    public String getName(){
        return this.name;
    }

    @Override
    public String toString () {
        return this.name;
    }
}
