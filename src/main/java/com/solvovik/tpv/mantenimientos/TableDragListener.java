/*
 * Lets the user drag one table image on the map. On each move it places the image at the finger's
 * raw screen position, clamped to the activity's maxX and maxY and offset by 60 and 37 pixels. On
 * release it writes the image's final left and top into that table's record and marks the screen
 * unsaved. Each listener writes only the slot at its own index of paramsArray.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvovik.tpv.data.Reservation;

class TableDragListener implements View.OnTouchListener {
    final ConfigMapasMesasActivity activity;
    private final RelativeLayout.LayoutParams[] paramsArray;
    private final int index;
    private final ImageView imageView;

    TableDragListener(ConfigMapasMesasActivity activity, RelativeLayout.LayoutParams[] paramsArray, int index, ImageView imageView) {
        this.activity = activity;
        this.paramsArray = paramsArray;
        this.index = index;
        this.imageView = imageView;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The cast requires the view's layout params to be RelativeLayout params; the slot is
        // refreshed from the view on every event.
        paramsArray[index] = (RelativeLayout.LayoutParams) view.getLayoutParams();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:

                // Raw coordinates are relative to the screen, not to the map layout. Only the
                // upper bounds are clamped, so a small x such as 40 gives a left margin of -20.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                if(x > activity.maxX)
                    x = activity.maxX;

                if(y > activity.maxY)
                    y = activity.maxY;

                // If maxX were 900 and the finger went past it, x would become 900 and the left
                // margin 840, so the image's left edge would sit 60 px left of the clamped point.
                paramsArray[index].leftMargin = x-60;
                paramsArray[index].topMargin = y-37;
                imageView.setLayoutParams(paramsArray[index]);

                break;

            case MotionEvent.ACTION_UP:

                // The image tag must be a decimal index into getFamilyTables(). The left position
                // is stored through setTime and the top through setSource, both as strings such as
                // "840" and "300".
                activity.tableManager.getFamilyTables().get(Integer.valueOf(imageView.getTag().toString())).setTime(String.valueOf(imageView.getLeft()));
                activity.tableManager.getFamilyTables().get(Integer.valueOf(imageView.getTag().toString())).setSource(String.valueOf(imageView.getTop()));

                activity.saved = false;

                break;
        }

        // Returning true consumes every event, so ACTION_DOWN is claimed and the later MOVE and UP
        // events reach this listener.
        return true;
    }
}
