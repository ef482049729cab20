/*
 * Touch listener that consumes the initial press of a gesture and reports every other event as
 * unhandled.
 */
package app.unicorn.ui;

public final class ActionDownTouchListener  implements android.view.View.OnTouchListener
{
    /**
       Listener to handle touch event
     */
    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent)
    {
        // The value 0 is MotionEvent.ACTION_DOWN.
        return motionEvent.getAction() == 0;
    }

}
