/*
 * Holds one dish entry: its name, description, category name as a string, code, quantity, unit and
 * note, plus two integers for ordering and id. Every field except sortOrder has a setter. The
 * fields are package-private, so classes in this package can also reach them directly.
 */
package com.solvovik.tpv.data;

public class Dish {
    // columns
    int quantity;
    String name;
    String description;
    String category;
    String code;
    int sortOrder;
    int id;

    String unit;
    String note;

    /**
     * The constructor takes sortOrder first and id eighth, unlike the field order, so positional
     * callers must follow this parameter list exactly.
     */
    public Dish (
            int _sortOrder, String _name, String _description,
            String _category, String _code, int _quantity,
            String _unit, int _id, String _note
    ) {
        this.sortOrder = _sortOrder;
        this.name = _name;
        this.description = _description;
        this.category = _category;
        this.code = _code;
        this.quantity = _quantity;
        this.unit = _unit;
        this.id = _id;
        this.note = _note;
    }

    public int getId(){
        return this.id;
    }
    public void setId( int _id ){
        this.id = _id;
    }
    public void setNote( String _note ){
        this.note = _note;
    }
    public String getNote(){
        return this.note;
    }
    public void setQuantity( int _quantity ){
        this.quantity = _quantity;
    }
    public void setName( String _name ){
        this.name = _name;
    }
    public int getSortOrder(){
        return this.sortOrder;
    }
    public void setDescription( String _description ){
        this.description = _description;
    }
    public int getQuantity(){
        return this.quantity;
    }
    public void setCategory( String _category ){
        this.category = _category;
    }
    public String getName(){
        return this.name;
    }
    public void setCode( String _code ){
        this.code = _code;
    }
    public String getDescription(){
        return this.description;
    }
    public void setUnit( String _unit ){
        this.unit = _unit;
    }
    public String getCategory(){
        return this.category;
    }
    public String getCode(){
        return this.code;
    }
    public String getUnit(){
        return this.unit;
    }

    @Override
    public String toString () {
        // Builds the display text as the name followed by the quantity in parentheses. For
        // example, the name "Soup" with quantity 3 gives "Soup (3)". A null name prints as "null",
        // because of Java string concatenation.
        return this.name + " (" + getQuantity() + ")";
    }


}
