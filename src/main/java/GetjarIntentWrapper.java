/*
 * Wraps an Intent so that equals and hashCode look only at its extras whose keys start with
 * "getjar", rebuilding that map on every call, so a hash set or map holds one entry per distinct
 * set of those extras.
 */
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * An intent in getjar's queue: two wrappers are equal when their intents carry the same getjar
 * extras, so that one intent is queued once.
 */
class GetjarIntentWrapper
{
    private final Intent _intent;

    public GetjarIntentWrapper(Intent intent)
    {
        _intent = intent;
    }

    public Intent getIntent()
    {
        return _intent;
    }

    private Map<String, Object> getjarExtras()
    {
        Map<String, Object> extras = new HashMap<String, Object>();
        Bundle bundle = _intent.getExtras();
        for (String key : bundle.keySet())
        {
            if (key.startsWith("getjar"))
                extras.put(key, bundle.get(key));
        }
        return extras;
    }

    @Override
    public boolean equals(Object other)
    {
        // Intents that differ in action or in other extras still compare equal when their getjar
        // extras match.
        return other instanceof GetjarIntentWrapper && getjarExtras().equals(((GetjarIntentWrapper) other).getjarExtras());
    }

    @Override
    public int hashCode()
    {
        return getjarExtras().hashCode();
    }
}
