package app.crash;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {
	private List<QueueEntry> tasks;

	public TaskQueue() {
		tasks = new ArrayList<QueueEntry>();
	}

	/**
	 * Removes from the head, so entries leave in insertion order; throws IndexOutOfBoundsException
	 * when empty.
	 */
	public synchronized QueueEntry poll() {
		return tasks.remove(0);
	}

	public synchronized void addAll(List<QueueEntry> coll) {
		// A null list is ignored.
		if (coll == null)
			return;
		tasks.addAll(coll);
	}

	public synchronized List<QueueEntry> getTasks() {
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
