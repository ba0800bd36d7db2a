/* Stand-in for the Answers custom event (the analytics service can't be reached here). */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {

    public CustomEvent(String name) {
        super(name);
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        put(key, value);
        return this;
    }
}
