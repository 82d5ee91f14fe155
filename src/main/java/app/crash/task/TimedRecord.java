/*
 * Records a timeline of events with their elapsedRealtime times and sums the intervals between
 * them. The times and events lists stay aligned by index, and each interval is credited to the
 * event that ends it.
 */
package app.crash.task;

import android.os.SystemClock;

import java.util.ArrayList;

public class TimedRecord {

    public String tag;
    public ArrayList<Long> times;
    public ArrayList<Object> events;

    public TimedRecord(String tag) {
        setTag(tag);
    }

    public void addEvent(Object event) {
        long time = SystemClock.elapsedRealtime();
        times.add(time);
        events.add(event);
    }

    public void setTag(String tag) {
        this.tag = tag;
        reset();
    }

    public void reset() {
        if (times == null) {
            times = new ArrayList<>();
            events = new ArrayList<>();
        } else {
            times.clear();
            events.clear();
        }
        // A null marker at index 0 means the lists are never empty after construction, so the
        // duration methods can read index 0 safely.
        addEvent(null);
    }

    /**
     * For times 0 null, 100 start, 500 pause and 900 start, only the 100 to 500 interval ends in a
     * non-start event, giving 400.
     */
    public long getNonStartDuration() {
        long startTime = times.get(0);
        long duration = 0;
        for (int i = 1; i < times.size(); i++) {
            long time = times.get(i);
            Object event = events.get(i);
            long interval = time - times.get(i - 1);
            if (!"start".equals(event)) {
                duration += interval;
            }
        }
        return duration;
    }

    /**
     * For the same example, the intervals ending in start are 100 and 400, giving 500. In
     * AppSession this is the time before each resume.
     */
    public long getStartDuration() {
        long startTime = times.get(0);
        long duration = 0;
        for (int i = 1; i < times.size(); i++) {
            long time = times.get(i);
            Object event = events.get(i);
            long interval = time - times.get(i - 1);
            if ("start".equals(event)) {
                duration += interval;
            }
        }
        return duration;
    }
}
