/*
 * A Gallery whose flings never scroll it, and whose taps run the normal tap handling and then the
 * down-press handling again with the same event.
 */
package com.solvovik.tpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MiGaleria extends Gallery {

    public MiGaleria(Context context) {
        super(context);
    }
    
    public MiGaleria(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MiGaleria(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Returns false without calling super, so Gallery's fling scrolling never starts.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, 
    	                   float velocityX, float velocityY) {
        return false;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      boolean ret = super.onSingleTapUp(event);
      // Runs after super has already handled the tap, and the caller still gets super's result.
      this.onDown(event);
      return ret;
    }
}
