/*
 * Holds one money movement: an id, three long time values, three int codes, an integer amount and
 * three texts. toString formats the date and amount through a FormatHelper to give a one-line
 * label. A second set of getters, placed after toString, returns the same fields under the column
 * names the DAO uses, so both sets read the same state.
 */
package com.solvovik.tpv.data;

import com.solvovik.tpv.FormatHelper;

public class MovementEntry {

    int id;
    long createdAt;
    long time;
    long date;
    int number;
    int code;
    int type;
    /**
     * Kept as an int and turned into text only by formatter.formatTwoDecimals; no scaling is
     * applied inside this class.
     */
    int amount;
    String concept;
    String notes;
    String reference;
    /**
     * Each entry creates its own FormatHelper instance, and only toString uses it.
     */
    FormatHelper formatter = new FormatHelper();

    public MovementEntry(int id, long createdAt, long time, long date,
            int number, int code, int type, int amount, String concept,
            String notes, String reference) {
        this.id = id;
        this.createdAt = createdAt;
        this.time = time;
        this.date = date;
        this.number = number;
        this.code = code;
        this.type = type;
        this.amount = amount;
        this.concept = concept;
        this.notes = notes;
        this.reference = reference;
    }

    public int getId() {
        return id;
    }

    public void setType(int newType) {
        type = newType;
    }

    public void setConcept(String newConcept) {
        concept = newConcept;
    }

    public int getNumber() {
        return number;
    }

    public void setAmount(int newAmount) {
        amount = newAmount;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getTime() {
        return time;
    }

    public long getDate() {
        return date;
    }

    public String getConcept() {
        return concept;
    }

    public String getNotes() {
        return notes;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public String toString() {
        String typeLabel;
        String dateText;

        // Only type 1 is labeled "Entrada"; every other value, including 0 or a negative number,
        // is labeled "Salida".
        if (getType() == 1) {
            typeLabel = "Entrada";
        } else {
            typeLabel = "Salida";
        }

        dateText = formatter.formatDate(getDate());
        // The result has the shape "date - concept - amount - label"; a null concept prints as
        // "null".
        return dateText + " - " + getConcept() + " - "
                + formatter.formatTwoDecimals(getAmount()) + " - "
                + typeLabel;
    }

    // Names used by CashLedgerDao.saveEntry/updateEntry, by column
    public long getDateDay() {
        return date;
    }
    public int getShiftId() {
        return number;
    }
    public int getUserId() {
        return code;
    }
    /**
     * Returns the same type field as getType, so 1 here matches the "Entrada" label that toString
     * produces.
     */
    public int getIsPositive() {
        return type;
    }
    public int getTotal() {
        return amount;
    }
    public String getDescription() {
        return concept;
    }
    public String getShiftDescription() {
        return notes;
    }
    public String getUserDescription() {
        return reference;
    }
}
