/*
 * Buffers tracking entries in memory and posts them in batches of at most 20 on a background
 * thread. addEntry appends to the pending list under this object's lock. upload starts a thread
 * only when entries are pending, AppInfo2 reports tracking enabled and no earlier upload is still
 * running. That thread drains the pending list through collectBatches, joins each batch into
 * newline-terminated text and sends it synchronously through ImageManager. Entries from any batch
 * whose request does not succeed are put back into the pending list for a later upload call.
 */
package app.debug;

import app.image.request.ImageManager;
import app.image.request.RequestParams;
import app.image.request.RequestTask;
import app.image.request.UploadTask;
import app.util.StringUtils;
import app.webview2.AppInfo2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ApiTracker {
	public static final String reportUrl =  StringUtils.value("");
	public static final String uploadUrl = StringUtils.value("");
	public static final String separator = StringUtils.value("");
	/**
	 * Guarded by this object's monitor, which addEntry, collectBatches and the re-queue block in
	 * upload all hold.
	 */
	private List<TrackEntry> pendingEntries = new ArrayList<TrackEntry>();
	/**
	 * Collects the entries of failed batches during one upload run; they are moved back to
	 * pendingEntries when the run ends.
	 */
	private List<TrackEntry> sentEntries = new ArrayList<TrackEntry>();
	/**
	 * Set before the thread starts and cleared when its run ends, so calling upload while a run is
	 * active does nothing.
	 */
	private boolean uploading;

	public int entryCount;

	public class TrackEntry{
		public String sourceName;
		public String extra;
		public String channel;
		public String value;
		public String name;
		/**
		 * Writes the fields in a fixed order: sourceName, name, value, channel, then extra.
		 */
		public String toLine(){
			StringBuilder line = new StringBuilder();
			line.append("").append(sourceName).append("")
				.append(name).append("")
				.append(value).append("")
				.append(channel).append("")
				.append(extra);
			return line.toString();
		}
	}

	public final synchronized void addEntry(String name, String value, String extra, String appSource, boolean isDebug) {
		TrackEntry entry = new TrackEntry();
		entry.sourceName = appSource;
		entry.name = name;
		entry.value = value;
		entry.extra = extra;
		String channel;
		if(!isDebug) {
			channel = "android-apploader";
		}else {
			channel = "android-diy-apploader";
		}
		entry.channel = channel;
		entryCount++;
		pendingEntries.add(entry);
	}

	private String joinEntries(List<TrackEntry> entries, String appSource) {
		String text = "";
		for (TrackEntry entry : entries){
			// Each entry becomes one line, prefixed with separator and appSource and ended by a
			// newline; an empty list yields empty text.
			text = text + "" + separator + "" + appSource + entry.toLine() + "\n";
		}
		return text;
	}

 	private boolean isTrackingEnabled() {
        return AppInfo2.isEnabled();
    }

	public void upload() {
		if(pendingEntries.size() != 0 && isTrackingEnabled() && !uploading) {
			uploading = true;
			new Thread("##Thread-Tracker##") {
				@Override
				public void run() {
					String appSource = AppInfo2.getAppSource();
					for (List<TrackEntry> batch : collectBatches()) {
						String payload = joinEntries(batch, appSource);
						RequestParams params = new RequestParams();
						params.setPayload(payload);
						RequestTask task = new UploadTask(uploadUrl, params);
						task.setHeader("Content-Type", "application/x-www-form-urlencoded");
						// Only a failed request keeps its batch; successful batches are simply
						// dropped from memory.
						if (!ImageManager.getDefault().loadRequestSync(task).isSuccess()) {
							sentEntries.addAll(batch);
						}
					}
					synchronized (ApiTracker.this) {
						pendingEntries.addAll(sentEntries);
					}
					// Cleared after copying, so the next run starts with no leftovers.
					sentEntries.clear();
					uploading = false;
				}
			}.start();
		}
	}

	/**
	 * Copies and clears the pending list under the lock, so entries added while batches are being
	 * sent wait for the next upload.
	 */
	private synchronized List<List<TrackEntry>> collectBatches() {
		List<TrackEntry> entries = new ArrayList();
		Iterator iterator = this.pendingEntries.iterator();

		while(iterator.hasNext()) {
			TrackEntry entry = (TrackEntry)iterator.next();
			entries.add(entry);
		}

		this.pendingEntries.clear();
		int size = 20;
		return partition(entries, size);
	}

	private static <T> List<List<T>> partition(List<T> list, int batchSize) {
		List<List<T>> batches = new ArrayList();
		if (list != null && batchSize > 0) {
			int count = list.size();
			// A list no longer than batchSize is returned whole as the only batch; longer lists
			// are cut into subList views. For example, 45 entries with size 20 give groups 2 and
			// remainder 5, so the views are [0,20), [20,40) and [40,45).
			if(count <= batchSize){
				batches.add(list);
				return batches;
			}else{
				int groups = count / batchSize;
				int remainder = count % batchSize;

				for(int index = 0; index < groups; ++index) {
					int start = index * batchSize;
					batches.add(list.subList(start, start + batchSize));
				}
				if (remainder > 0) {
					batches.add(list.subList(count - remainder, count));
				}
				return batches;
			}
		} else {
			return batches;
		}
	}
}
