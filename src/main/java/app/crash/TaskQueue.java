/*
 * A synchronized list of PermissionRequest2 items that callers fill in bulk and drain from the
 * front in insertion order.
 */
package app.crash;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {
	private List<PermissionRequest2> tasks;

	public TaskQueue() {
		tasks = new ArrayList<PermissionRequest2>();
	}

	/**
	 * On an empty queue ArrayList.remove(0) throws IndexOutOfBoundsException, so check hasTasks
	 * first.
	 */
	public synchronized PermissionRequest2 poll() {
		return tasks.remove(0);
	}

	public synchronized void addAll(List<PermissionRequest2> coll) {
		if (coll == null)
			return;
		tasks.addAll(coll);
	}

	public synchronized List<PermissionRequest2> getTasks() {
		return tasks;
	}

	public synchronized boolean hasTasks() {
		return size() > 0;
	}

	public synchronized int size() {
		return tasks.size();
	}

	public synchronized void clear() {
		tasks.clear();
	}
}
