package com.solvovik.tpv.data;

/**
 * Model representing a Printer object.
 *
 */
public class Printer
{

    /**
     * Common and generic printer POJO
     */

    int id;
    String name, address;
    /**
     * Not a constructor argument, so it stays 0 until setType is called.
     */
    int type;

    /**
     * Constructor
     *
     * @param _id       Id
     * @param _name     Name
     * @param _address  Address
     */
    public Printer( int _id, String _name, String _address ) {
        this.id = _id;
        this.name = _name;
        this.address = _address;
    }


    public int getType(){
        return this.type;
    }
    public void setType( int _type ){
        this.type = _type;
    }
    public void setName( String _name ){
        this.name = _name;
    }
    public int getId(){
        return this.id;
    }
    public void setAddress( String _address ){
        this.address = _address;
    }
    public String getName(){
        return this.name;
    }
    public String getAddress(){
        return this.address;
    }

    /**
     * The name is the display text. A printer built with a null name returns null here.
     */
    @Override
    public String toString () {
        return this.name;
    }
}
