/*
 * Picks an initial zone in the activity's zone list and then builds the table map, only when at
 * least one table exists.
 */
package com.solvovik.tpv;

class AutoSelectTableRunnable implements Runnable {
    final AbrirMesaMapaActivity activity;

    AutoSelectTableRunnable(final AbrirMesaMapaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.tableStore.getAllTables().isEmpty()) {
            activity.zonesList.requestFocusFromTouch();
            // Index 0 is clicked when the first zone's print order is 1 and there is more than one
            // bar zone, or when that print order is 0. Any other case clicks index 1, which needs
            // a second list entry. performItemClick fires the list's item-click listener just as a
            // tap would.
            if (activity.zoneStore.getAll().get(0).getPrintOrder() == 1 && activity.tableStore.countBarZones() > 1) {
                activity.zonesList.setSelection(0);
                activity.zonesList.performItemClick(
                        activity.zonesList.getChildAt(0),
                        0,
                        activity.zonesList.getAdapter().getItemId(0));
            } else {
                if (activity.zoneStore.getAll().get(0).getPrintOrder() == 0) {
                    activity.zonesList.setSelection(0);
                    activity.zonesList.performItemClick(
                            activity.zonesList.getChildAt(0),
                            0,
                            activity.zonesList.getAdapter().getItemId(0));
                } else {
                    activity.zonesList.setSelection(1);
                activity.zonesList.performItemClick(
                        activity.zonesList.getChildAt(1),
                        1,
                        activity.zonesList.getAdapter().getItemId(1));
                }
            }
            activity.buildTableMap();
        }
    }
}
