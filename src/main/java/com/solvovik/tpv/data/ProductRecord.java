/*
 * Plain in-memory holder for a product's catalogue data: ids, ordering and flag codes, price,
 * cost, tax and discount as ints, text labels, and layout values such as position, color, size and
 * printer. Every field is private and has both a getter and a setter, except id, which has only a
 * getter, so a record's identity is fixed at construction. toString returns only the name, so a
 * view that lists records shows product names, and a null name returns null.
 */
package com.solvovik.tpv.data;

public class ProductRecord {

    private int id;
    private int categoryId;
    private int sortOrder;
    private int kind;
    /**
     * Stored as an int code; this class gives no meaning to its values and does no range checks.
     */
    private int active;
    /**
     * Price, cost, tax and discount are plain ints, and nothing here scales, rounds or validates
     * them, so negative values pass through.
     */
    private int price;
    private int cost;
    private int tax;
    private int discount;
    private int minStock;
    private String name;
    private String code;
    private String shortName;
    private String description;
    private String notes;
    private String barcode;
    private String unit;
    /**
     * Position, color, printer, width and height are stored exactly as given; how they place or
     * draw the product is left to the code that reads them.
     */
    private int position;
    private int color;
    private int printer;
    private int width;
    private int height;
    /**
     * Stored as an int code, like active, and not checked or interpreted here.
     */
    private int visible;
    private int weight;

    /**
     * The parameter order differs from the field order: name comes second, active comes after
     * notes, and the layout values come last. Many int parameters sit next to each other, so
     * swapped arguments still compile and fill the wrong fields without any error; callers must
     * follow this exact order.
     */
    public ProductRecord(int id, String name, int categoryId, int sortOrder,
            int kind, String code, String shortName, String description,
            String notes, int active, int price, int cost, int tax,
            int discount, int minStock, String barcode, String unit,
            int position, int color, int printer, int width, int height,
            int visible, int weight) {
        super();
        this.id = id;
        this.categoryId = categoryId;
        this.sortOrder = sortOrder;
        this.kind = kind;
        this.active = active;
        this.price = price;
        this.cost = cost;
        this.tax = tax;
        this.discount = discount;
        this.minStock = minStock;
        this.name = name;
        this.code = code;
        this.shortName = shortName;
        this.description = description;
        this.notes = notes;
        this.barcode = barcode;
        this.unit = unit;
        this.position = position;
        this.color = color;
        this.printer = printer;
        this.width = width;
        this.height = height;
        this.visible = visible;
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeight() {
        return height;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getVisible() {
        return visible;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getColor() {
        return color;
    }

    public void setPrinter(int printer) {
        this.printer = printer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrinter() {
        return printer;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getWidth() {
        return width;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getPosition() {
        return position;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getKind() {
        return kind;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getActive() {
        return active;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getPrice() {
        return price;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getCost() {
        return cost;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getTax() {
        return tax;
    }

    public void setMinStock(int minStock) {
        this.minStock = minStock;
    }

    public int getDiscount() {
        return discount;
    }

    public int getMinStock() {
        return minStock;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Returns the raw name field unchanged, so a null or empty name gives a null or empty label.
     */
    @Override
    public String toString() {
        return name;
    }
}
