/* Stand-in for the Answers event base (the analytics service can't be reached here):
   holds an event's attributes so they can be written to the log. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event name plus its attributes in the order they were put. */
public abstract class AnswersEvent {

    private final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    AnswersEvent(String name) {
        this.name = name;
    }

    void put(String key, Object value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
