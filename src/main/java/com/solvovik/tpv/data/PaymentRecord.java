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

    public void setState(int newState) {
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

	// Nombres que usa VentasActivity
	public int getDayNumber() { return getId(); }
	public long getDate() { return getOpenDate(); }
	public void setStatus(int newState) { setState(newState); }
	public void setDate(long newRectifyDate) { setRectifyDate(newRectifyDate); }
	public void setTime(long newSentDate) { setSentDate(newSentDate); }
}
