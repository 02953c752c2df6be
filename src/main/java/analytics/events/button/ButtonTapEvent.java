/*
 * Event named "Button Tap" that carries the tapped button's type under the "Type" key.
 */
package analytics.events.button;

import analytics.events.AppEvent;

public class ButtonTapEvent extends AppEvent
{
    public ButtonTapEvent(String type)
    {
        super("Button Tap");
        mData.putString("Type", type);
    }
}
