/*
 * Builds photo and batch request strings for events and hands them to HoppenRequest.execute, with
 * form parameters and, for uploads, an image file path. Each constant carries a verb-and-path
 * prefix, and its body appends ids read from state stored on that constant (a Batch, an event id,
 * a page or a Photo). The static methods always store that state first and then call getURL and
 * getParams, which dereference it. Calling those on a constant whose Batch or Photo was never set
 * throws NullPointerException. Stored values remain on the shared constant after the call.
 */
package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Batch;
import com.braroro.android.hoppen.models.Photo;

import java.util.HashMap;

public enum PhotosRequestHelper {

	createBatch("POST:/events/") {
		// This field belongs to this constant's body only; each constant declares its own urlAdd
		// with a different suffix.
		private String urlAdd = "/batches";
		@Override public HashMap<String, String> getParams() {
			HashMap<String, String> params = new HashMap<String, String>();
			// Concatenating with the empty string turns the id into text for the map.
			params.put("event_id", "" + getBatch().getEvent_id());
			return params;
		}

		@Override public String getURL() {
			// Event 12 gives "POST:/events/12/batches".
			return super.getURL() + getBatch().getEvent_id() + urlAdd;
		}

	},
	addPhotoToBatch("POST:/events/") {
		private String urlAdd = "/batches/";
		@Override public HashMap<String, String> getParams() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("event_id", "" + getBatch().getEvent_id());
			params.put("batch_id", "" + getBatch().getBatch_id());
			return params;
		}
		@Override public String getURL() {
			// Event 12 and batch 5 give "POST:/events/12/batches/5/photos"; the same ids are also
			// sent as params.
			return super.getURL() + getBatch().getEvent_id() + urlAdd + getBatch().getBatch_id() + "/photos";
		}
	},
	
	commitPhotosInBatch("PUT:/events/") {
		private String urlAdd = "/batches/";
		@Override public HashMap<String, String> getParams() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("event_id", "" + getBatch().getEvent_id());
			params.put("batch_id", "" + getBatch().getBatch_id());
			return params;
		}
		@Override public String getURL() {
			// This is the same path as rollbackPhotosInBatch; only the verb differs, PUT here and
			// DELETE there.
			return super.getURL() + getBatch().getEvent_id() + urlAdd + getBatch().getBatch_id();
		}
	},
	
	rollbackPhotosInBatch("DELETE:/events/") {
		private String urlAdd = "/batches/";
		@Override public HashMap<String, String> getParams() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("event_id", "" + getBatch().getEvent_id());
			params.put("batch_id", "" + getBatch().getBatch_id());
			return params;
		}
		@Override public String getURL() {
			return super.getURL() + getBatch().getEvent_id() + urlAdd + getBatch().getBatch_id();
		}
	},
	
	getEventPhotos("GET:/events/") {
		private String urlAdd = "/photos?page=";
		@Override public String getURL() {
			// Uses eventId and page rather than a Batch, e.g. event 7, page 2 gives
			// "GET:/events/7/photos?page=2". No params are added.
			return super.getURL() + getEventId() + urlAdd + getPage();
		}
	},
	
	addEventPhoto("POST:/events/") {
		private String urlAdd = "/photos";
		@Override public HashMap<String, String> getParams() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("event_id", "" + getEventId());
			return params;
		}
		@Override public String getURL() {
			return super.getURL() + getEventId() + urlAdd;
		}
	},
	
	flagPhoto("PUT:/events/") {
		private String urlAdd = "/photos/";
		@Override public HashMap<String, String> getParams() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("event_id", "" + getPhoto().getEvent_id());
			params.put("photo_id", "" + getPhoto().getId());
			return params;
		}
		@Override public String getURL() {
			// The ids come from the Photo, not from eventId: event 7 and photo 40 give
			// "PUT:/events/7/photos/40/flag".
			return super.getURL() + getPhoto().getEvent_id() + urlAdd + getPhoto().getId() + "/flag";
		}
	},
	
	unflagPhoto("DELETE:/events/") {
		private String urlAdd = "/photos/";
		@Override public HashMap<String, String> getParams() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("event_id", "" + getPhoto().getEvent_id());
			params.put("photo_id", "" + getPhoto().getId());
			return params;
		}
		@Override public String getURL() {
			// The path matches flagPhoto; the DELETE verb is what distinguishes the two requests.
			return super.getURL() + getPhoto().getEvent_id() + urlAdd + getPhoto().getId() + "/flag";
		}
	},
	
	deletePhoto("DELETE:/events/") {
		private String urlAdd = "/photos/";
		@Override public String getURL() {
			// There is no "/flag" suffix and no params: event 7 and photo 40 give
			// "DELETE:/events/7/photos/40".
			return super.getURL() + getPhoto().getEvent_id() + urlAdd + getPhoto().getId();
		}
	};
	
	private final String mEndpoint;
	
	
	//
	// - Setters and getters - 
	//
	
	private Batch batch;
	/**
	 * Read by getEventPhotos and addEventPhoto; it is set on each of their calls.
	 */
	private int eventId;
	/**
	 * Read only by getEventPhotos, in its query string.
	 */
	private int page;
	private Photo photo;
	
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	
	public Batch getBatch() {
		return batch;
	}
	
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	
	public int getEventId() {
		return eventId;
	}
	
	public void setPage(int page) {
		this.page = page;
	}
	
	public int getPage() {
		return page;
	}
	
	public Photo getPhoto() {
		return photo;
	}
	
	public void setPhoto(Photo photo) {
		this.photo = photo;
	}
	
	PhotosRequestHelper(String endpoint) {
		mEndpoint = endpoint;
	}
	
	public String getURL() {
		return mEndpoint;
	}
	
	public HashMap<String, String> getParams() {
		return new HashMap<String, String>();
	}

	/**
	 * Returns a new empty map on each call; no constant in this enum overrides it.
	 */
	public HashMap<String, String> getHeaders() {
		return new HashMap<String, String>();
	}

	/**
	 * Only the Batch's event id is read here; no batch id is needed yet.
	 */
	public static void createBatch(Batch newBatch, HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.createBatch;
		helper.setBatch(newBatch);

		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
	}

	public static void addPhotoToBatch(Batch newBatch, String photoPath,
			HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.addPhotoToBatch;
		helper.setBatch(newBatch);

		// The extra arguments pass the name "image" together with the photo path; addEventPhoto
		// uses the same overload.
		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams(), "image", photoPath);
	}


	public static void commitPhotosInBatch(Batch batchToCommit,
			HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.commitPhotosInBatch;
		// The Batch must already carry both its event id and its batch id, since both go into the
		// path and the params.
		helper.setBatch(batchToCommit);

		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
	}

	public static void rollbackPhotosInBatch(Batch batchRollback,
			HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.rollbackPhotosInBatch;
		helper.setBatch(batchRollback);

		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
	}

	public static void getEventPhotos(int eventId, int page, HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.getEventPhotos;
		helper.setEventId(eventId);
		helper.setPage(page);

		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
	}
	
	public static void addEventPhoto(int eventId, String uriPath, HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.addEventPhoto;
		helper.setEventId(eventId);
		
		// uriPath is paired with the name "image"; only the event id goes into the path and the
		// params.
		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams(), "image", uriPath);
	}

	public static void flagPhoto(Photo photoToFlag, HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.flagPhoto;
		helper.setPhoto(photoToFlag);

		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
	}

	public static void unflagPhoto(Photo photoToUnflag,
			HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.unflagPhoto;
		helper.setPhoto(photoToUnflag);

		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
	}

	public static void deletePhoto(Photo photoToDelete, HoppenCallback inCallback) {
		PhotosRequestHelper helper = PhotosRequestHelper.deletePhoto;
		helper.setPhoto(photoToDelete);

		HoppenRequest.execute(helper.getURL(), null, inCallback, helper.getParams());
	}
}
