/*
 * Runs once the table map screen is ready. When the table manager reports at least one table, it
 * enables the next button, simulates a tap on the first category row so that category becomes
 * current, and loads its tables. A null or empty table list leaves the next button disabled.
 */
package com.solvovik.tpv.mantenimientos;

class ConfigMapasMesasInitRunnable implements Runnable {
    final ConfigMapasMesasActivity activity;

    ConfigMapasMesasInitRunnable(ConfigMapasMesasActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(activity.tableManager.getAllTables() != null && activity.tableManager.getAllTables().size() > 0)
        {
            activity.nextButton.setEnabled(true);

            activity.categoryList.requestFocusFromTouch();
            activity.categoryList.setSelection(0);
            // performItemClick fires whatever item click listener the list has registered, as if
            // row 0 had been tapped, so that listener's work runs before loadTables.
            activity.categoryList.performItemClick(
                    activity.categoryList.getChildAt(0),
                    0,
                    activity.categoryList.getAdapter().getItemId(0));

            activity.loadTables();
        }
        else
            activity.nextButton.setEnabled(false);
    }
}
