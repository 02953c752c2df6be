/*
 * Base for analytics events: a name plus a Bundle of string parameters that subclasses and callers
 * fill through attach and putNullableString, then hand to an EventSink through register. When a
 * unique parameter key is given, getUniqueName appends that parameter's value to the name, so
 * storage keeps one row per name-and-value pair.
 */
package analytics.events;

import android.os.Bundle;

public abstract class AppEvent
{
    public static final String DEFAULT = "Default";
    public static final String OTHER = "Other";

    private String mName;
    private String mUniqueParam;
    public Bundle mData;

    public AppEvent(String name)
    {
        this(name, null);
    }

    public AppEvent(String name, String uniqueParam)
    {
        mName = name;
        mUniqueParam = uniqueParam;
        mData = new Bundle();
    }

    public AppEvent attach(String key, String value)
    {
        mData.putString(key, value);
        return this;
    }

    public AppEvent attach(AppEvent event)
    {
        if (event.hasData())
        {
            Bundle data = event.getData();

            for (String key : data.keySet())
            {
                // Every value is copied as text through String.valueOf, so a null becomes the
                // string "null", and a key this event already has is overwritten.
                mData.putString(key, String.valueOf(data.get(key)));
            }
        }
        return this;
    }

    public Bundle getData()
    {
        return mData;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * @return Unique name of this event if mUniqueParam is selected or just a name
     */
    public String getUniqueName()
    {
        if(mUniqueParam == null)
        {
            return getName();
        }
        // If the key has no entry, getString yields null and the result ends in " null".
        return mName + " " + mData.getString(mUniqueParam);
    }

    public boolean hasData()
    {
        return mData.size() > 0;
    }

    public void putNullableString(String key, String value)
    {
        if (value != null)
        {
            mData.putString(key, value);
        }
    }

    public void register(EventSink sink)
    {
        sink.registerEvent(this);
    }

    @Override
    public String toString()
    {
        return "AppEvent{" +
            "mName='" + mName + '\'' +
            ", mData=" + mData +
            '}';
    }
}
