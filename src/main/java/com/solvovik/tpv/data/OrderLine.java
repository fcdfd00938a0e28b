/*
 * Holds one order or payment line as many plain fields filled by a single large constructor, and
 * exposes them through several overlapping naming schemes: read* methods, get/set pairs, and alias
 * groups whose names follow database columns. Several accessors with different names share one
 * field, so a write through any of them is seen by every reader of that field. toString turns a
 * line into one display string built from a formatted timestamp, an amount and labels taken from
 * those fields. Nothing is validated; values are stored exactly as passed.
 */
package com.solvovik.tpv.data;

import com.solvovik.tpv.FormatHelper;

public class OrderLine {
    /**
     * Fields have package-private access, so classes in this package can read or change them
     * without going through the accessors.
     */
    int id, orderId, dishId;
    long createdAt, sentAt, printedAt, cancelledAt, voidedAt;
    int waiterId, lineType, printed, served, cancelled, courseNumber, seatNumber, priority;
    String dishName, notes, unitLabel, categoryName, modifiers;
    int quantity, pricePerUnit, discount, tax, taxRate, voidedBy, printCount;
    int createdHour, createdMinute, sentHour, sentMinute, readyAt;
    String kitchenNote, station;
    int doneAt, courseTime, servedAt, cancelled2, seatNumber2;
    int splitIndex, splitCount;
    long timestamp;
    int flags;

    /**
     * This initializer creates a FormatHelper for each instance and runs before the constructor
     * body, so toString can use it on any constructed line.
     */
    FormatHelper formatter = new FormatHelper();

    /**
     * The read* methods return fields as the constructor stored them, unless a setter below has
     * since overwritten the same field. For example, setTax stores into pricePerUnit, which
     * readPricePerUnit returns and toString compares with 1. Likewise, setReadyAt stores into
     * printCount, which decides the rectification suffix.
     */
    public int readServed(){
        return this.served;
    }
    public int readCancelled(){
        return this.cancelled;
    }
    public int readCourseNumber(){
        return this.courseNumber;
    }
    public int readSeatNumber(){
        return this.seatNumber;
    }
    public int readPriority(){
        return this.priority;
    }
    public int readQuantity(){
        return this.quantity;
    }
    public int readPricePerUnit(){
        return this.pricePerUnit;
    }
    public long readCreatedAt(){
        return this.createdAt;
    }
    public long readSentAt(){
        return this.sentAt;
    }
    public long readPrintedAt(){
        return this.printedAt;
    }
    public long readCancelledAt(){
        return this.cancelledAt;
    }
    public long readVoidedAt(){
        return this.voidedAt;
    }
    public String readDishName(){
        return this.dishName;
    }
    public String readNotes(){
        return this.notes;
    }
    public String readUnitLabel(){
        return this.unitLabel;
    }
    public String readCategoryName(){
        return this.categoryName;
    }
    public String readModifiers(){
        return this.modifiers;
    }
    public int readPrintCount(){
        return this.printCount;
    }
    public int getFlags(){
        return this.flags;
    }
    public void setFlags( int _flags ){
        this.flags = _flags;
    }
    public void setModifiers( String _modifiers ){
        this.modifiers = _modifiers;
    }
    public int getSplitCount(){
        return this.splitCount;
    }
    public void setWaiterId( int _waiterId ){
        this.readyAt = _waiterId;
    }
    public long getTimestamp(){
        return this.timestamp;
    }
    public void setDoneAt( int _doneAt ){
        this.doneAt = _doneAt;
    }
    public int getWaiterId(){
        return this.readyAt;
    }
    public void setCourseTime( int _courseTime ){
        this.courseTime = _courseTime;
    }
    public int getDoneAt(){
        return this.doneAt;
    }
    public void setServedAt( int _servedAt ){
        this.servedAt = _servedAt;
    }
    public int getCourseTime(){
        return this.courseTime;
    }
    public void setCancelled( int _cancelled ){
        this.cancelled2 = _cancelled;
    }
    public int getServedAt(){
        return this.servedAt;
    }
    public void setSeatNumber( int _seatNumber ){
        this.seatNumber2 = _seatNumber;
    }
    public int getCancelled(){
        return this.cancelled2;
    }
    public void setCreatedHour( int _createdHour ){
        this.discount = _createdHour;
    }
    public int getSeatNumber(){
        return this.seatNumber2;
    }
    public void setCreatedMinute( int _createdMinute ){
        this.tax = _createdMinute;
    }
    public int getCourseNumber(){
        return this.splitIndex;
    }
    public void setSentHour( int _sentHour ){
        this.taxRate = _sentHour;
    }
    public int getPriority(){
        return this.sentMinute;
    }
    public void setRevision( int _revision ){
        this.voidedBy = _revision;
    }
    public String getKitchenNote(){
        return this.kitchenNote;
    }
    public void setVoidedBy( int _voidedBy ){
        this.createdHour = _voidedBy;
    }
    public String getStation() {
        return this.station;
    }
    public void setPrintCount( int _printCount ){
        this.createdMinute = _printCount;
    }
    public int getSentHour(){
        return this.sentHour;
    }
    public void setDiscount( int _discount ){
        this.lineType = _discount;
    }
    public int getCreatedHour(){
        return this.discount;
    }
    public void setQuantity( int _quantity ){
        this.served = _quantity;
    }
    public int getVoidedBy(){
        return this.tax;
    }
    public void setPricePerUnit( int _pricePerUnit ){
        this.seatNumber = _pricePerUnit;
    }
    public int getPrintCount(){
        return this.taxRate;
    }
    public void setTaxRate( int _taxRate ){
        this.priority = _taxRate;
    }
    public int getReadyAt(){
        return this.voidedBy;
    }
    public void setTax( int _tax ){
        this.pricePerUnit = _tax;
    }
    public int getCreatedMinute() {
        return this.createdHour;
    }
    public void setReadyAt( int _readyAt ){
        this.printCount = _readyAt;
    }
    public int getSentMinute() {
        return this.createdMinute;
    }

    @Override
    public String toString () {
        // A positive printCount appends the rectification marker; zero or a negative count appends
        // nothing.
        String printedText = (this.readPrintCount() > 0)
                ? " - Rectif."
                : "";
        // Only a pricePerUnit of exactly 1 marks the line as an invitation; any other value,
        // including 0, adds nothing.
        String invited = (this.readPricePerUnit() == 1)
                ? " - Invit."
                : "";
        // modifiers must be non-null, because trim is called on it and a null reference throws
        // NullPointerException. Whitespace-only text counts as empty; otherwise the trimmed text
        // is appended after a dash.
        String modifiers = (!this.readModifiers().toString().trim().isEmpty())
                ? " - " + this.readModifiers().trim()
                : "";
        // The output starts with formatDate of timestamp, then courseNumber, formatTwoDecimals of
        // lineType followed by a euro sign, kitchenNote, and categoryName with the quantity in
        // parentheses. Suffixes follow in the order modifiers, invitation, rectification. For
        // example, modifiers " no salt " with pricePerUnit 1 and printCount 2 make the text end in
        // "(quantity) - no salt - Invit. - Rectif.".
        return formatter.formatDate( this.getTimestamp() ) + " - " + this.readCourseNumber() + " - " + formatter.formatTwoDecimals( this.getLineType() )+"€" + " - " + this.getKitchenNote() + " - " + readCategoryName() + " (" + this.readQuantity() + ")" + modifiers + invited + printedText;
    }


    /**
     * Every field arrives as a positional argument in one long list that differs from the
     * declaration order. For example, _lineType sits between _sentAt and _printedAt, and modifiers
     * sits between _pricePerUnit and _discount. Callers must pass values in exactly this order,
     * since swapping same-typed arguments compiles silently.
     */
    public OrderLine(
        int _id, long _createdAt, int _orderId, int _dishId, long _sentAt, int _lineType,
        long _printedAt, long _cancelledAt, int _waiterId, long _voidedAt, int _printed,
        int _served, int _cancelled, int _courseNumber, int _seatNumber, int _priority,
        String _dishName, String _notes, String _unitLabel, String _categoryName,
        int _quantity, int _pricePerUnit, String modifiers, int _discount, int _tax,
        int _taxRate, int _voidedBy, int _createdHour, int _createdMinute, int _sentHour,
        int _sentMinute, String _kitchenNote, String _station, int _printCount,
        int _readyAt, int _doneAt, int _courseTime, int _servedAt,
        int _cancelled2, int _seatNumber2, int _splitIndex, int _splitCount,
        long _timestamp, int _flags
    ) {


        this.id = _id;
        this.createdAt = _createdAt;
        this.orderId = _orderId;
        this.dishId = _dishId;
        this.sentAt = _sentAt;
        this.lineType = _lineType;
        this.printedAt = _printedAt;
        this.cancelledAt = _cancelledAt;
        this.waiterId = _waiterId;
        this.voidedAt = _voidedAt;
        this.printed = _printed;
        this.served = _served;
        this.cancelled = _cancelled;
        this.courseNumber = _courseNumber;
        this.seatNumber = _seatNumber;
        this.priority = _priority;
        this.dishName = _dishName;
        this.notes = _notes;
        this.unitLabel = _unitLabel;
        this.categoryName = _categoryName;
        this.quantity = _quantity;
        this.pricePerUnit = _pricePerUnit;
        this.modifiers = modifiers;
        this.discount = _discount;
        this.tax = _tax;
        this.taxRate = _taxRate;
        this.voidedBy = _voidedBy;
        this.createdHour = _createdHour;
        this.createdMinute = _createdMinute;
        this.sentHour = _sentHour;
        this.sentMinute = _sentMinute;
        this.kitchenNote = _kitchenNote;
        this.station = _station;
        this.printCount = _printCount;
        this.readyAt = _readyAt;
        this.doneAt = _doneAt;
        this.courseTime = _courseTime;
        this.servedAt = _servedAt;
        this.cancelled2 = _cancelled2;
        this.seatNumber2 = _seatNumber2;
        this.splitIndex = _splitIndex;
        this.splitCount = _splitCount;
        this.timestamp = _timestamp;
        this.flags = _flags;
    }

    public int getExtraPrice() {
        return this.id;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public int getDishId() {
        return this.dishId;
    }

    public int getLineType() {
        return this.lineType;
    }

    public int getPrinted() {
        return this.waiterId;
    }
    public int getServed() {
        return this.printed;
    }

    // Names used by ModificarPagoActivity, by column of Movimientos_Pagos_Cabecera
    public int getDiscountRate(){ return this.priority; }
    /**
     * seatNumber is shared: setCovers and setPricePerUnit write it, and getCovers, readSeatNumber
     * and getSplitCountValue read it.
     */
    public int getCovers(){ return this.seatNumber; }
    public void setCovers( int _covers ){ this.seatNumber = _covers; }
    public int getInvoiceNumber(){ return this.courseNumber; }
    public String getSaleCode(){ return this.unitLabel; }
    /**
     * setIvaAmount1 to setIvaAmount6 store into discount, tax, taxRate, voidedBy, createdHour and
     * createdMinute. Those values are read back by getCreatedHour or getOrderHour, getVoidedBy,
     * getPrintCount, getReadyAt, getCreatedMinute and getSentMinute, respectively.
     */
    public void setIvaAmount1( int v ){ this.discount = v; }
    public void setIvaAmount2( int v ){ this.tax = v; }
    public void setIvaAmount3( int v ){ this.taxRate = v; }
    public void setIvaAmount4( int v ){ this.voidedBy = v; }
    public void setIvaAmount5( int v ){ this.createdHour = v; }
    public void setIvaAmount6( int v ){ this.createdMinute = v; }
    /**
     * setBaseAmount1 to setBaseAmount6 store into readyAt, doneAt, courseTime, servedAt,
     * cancelled2 and seatNumber2, which getWaiterId, getDoneAt, getCourseTime, getServedAt,
     * getCancelled and getSeatNumber return, respectively.
     */
    public void setBaseAmount1( int v ){ this.readyAt = v; }
    public void setBaseAmount2( int v ){ this.doneAt = v; }
    public void setBaseAmount3( int v ){ this.courseTime = v; }
    public void setBaseAmount4( int v ){ this.servedAt = v; }
    public void setBaseAmount5( int v ){ this.cancelled2 = v; }
    public void setBaseAmount6( int v ){ this.seatNumber2 = v; }

    // Names used by PaymentRepository.insertPayment/updatePayment, by column
    public long getOpenTime(){ return this.createdAt; }
    public int getRevision(){ return this.orderId; }
    public int getCourseCounter(){ return this.dishId; }
    public long getPayTime(){ return this.sentAt; }
    public int getSeatCounter(){ return this.lineType; }
    public long getSaleTime(){ return this.printedAt; }
    public long getCloseTime(){ return this.cancelledAt; }
    public long getTimestampValue(){ return this.voidedAt; }
    public int getFlagsValue(){ return this.printed; }
    public int getExtraPriceValue(){ return this.served; }
    public int getExtraQuantityValue(){ return this.cancelled; }
    public int getSplitIndexValue(){ return this.courseNumber; }
    public int getSplitCountValue(){ return this.seatNumber; }
    public int getStatusValue(){ return this.priority; }
    public String getDishName(){ return this.dishName; }
    public String getNotes(){ return this.notes; }
    public String getUnitLabel(){ return this.unitLabel; }
    public String getCategoryName(){ return this.categoryName; }
    public int getCourseTotal(){ return this.quantity; }
    public int getSeatTotal(){ return this.pricePerUnit; }
    public String getModifiers(){ return this.modifiers; }
    public int getQuantityValue(){ return this.printCount; }
    public int getOrderHour(){ return this.discount; }
}
