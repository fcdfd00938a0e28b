/*
 * Holds a payment's id, four long timestamps (open, close, rectify, sent) and a state code. All
 * fields have getters, but only the state, rectify date and sent date have setters. Because of
 * this the id, open date and close date cannot change after construction.
 */
package com.solvovik.tpv.data;

public class PaymentRecord {

    int id;
    long openDate;
    long closeDate;
    long rectifyDate;
    long sentDate;
    int state;

    public PaymentRecord(int id, long openDate, long closeDate,
            long rectifyDate, long sentDate, int state) {
        this.id = id;
        this.openDate = openDate;
        this.closeDate = closeDate;
        this.rectifyDate = rectifyDate;
        this.sentDate = sentDate;
        this.state = state;
    }

    public long getOpenDate() {
        return openDate;
    }

    /**
     * Writes the state field that getState reads back; the setter's name differs from its
     * getter's.
     */
    public void setStatus(int newState) {
        state = newState;
    }

    public void setRectifyDate(long newRectifyDate) {
        rectifyDate = newRectifyDate;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setSentDate(long newSentDate) {
        sentDate = newSentDate;
    }

    public long getRectifyDate() {
        return rectifyDate;
    }

    public long getSentDate() {
        return sentDate;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }
}
