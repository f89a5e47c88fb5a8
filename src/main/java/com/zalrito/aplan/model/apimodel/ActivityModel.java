/*
 * Holds one activity read from a JSON object, with its text fields, coordinates, flags, media
 * lists, contacts, trailers and opening info, all filled in one pass of fillWithJSONObject. The
 * base class fill runs first. After that, each string key falls back to StoragePaths.placeholder
 * when absent, and every nested list is rebuilt through parseMedias or the same loop that skips
 * non-object entries. cover_media and open_info are only assigned when their keys hold objects.
 * isWeb and isMovie read open_info to choose how the activity opens. For parcel transport the
 * whole object is written as one Serializable and read back by cast.
 */
package com.zalrito.aplan.model.apimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrito.aplan.config.StoragePaths;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动实体（列表项、详情、分享）。
 *
 * Both Parcelable and Serializable (via BasicModel): screens pass it with putParcelable and
 * putSerializable and read it back with getParcelable. Gson caches it inside
 * AppGetActivityListResult, so every field name is its JSON key.
 */
public class ActivityModel extends BasicModel implements Parcelable, Serializable {

	/**
	 * Fixed, so Java serialization on the parcel path does not derive a new version id when
	 * members change; incompatible field changes still break reading older data.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * optString turns a JSON number into its text, so numeric values such as price, hot, distance
	 * or score arrive here as strings without any parsing.
	 */
	private String pk;
	private String title;
	private String list_title;
	private String time_detail_str;
	private String category_name;
	private String cate_id;
	private String source;
	private String hot;
	private String price;
	private String order_url;
	private String order_text;
	private String distance;
	private String address;
	/**
	 * Primitive doubles, so a model that was never filled holds 0.0 rather than NaN.
	 */
	private double latitude;
	private double longitude;
	private String content;
	private String actor;
	private String movie_type;
	private String publish_time;
	private String movie_length;
	private String score;
	private String share_url;
	private String share_content;
	private String tpl_cell_style;
	private String slide_tag;
	/**
	 * False on a new model; these three flags are set only by optFlag during a fill.
	 */
	private boolean expire;
	private boolean disable_favor;
	private boolean disable_share;
	/**
	 * Null until a fill finds a cover_media object; a later fill without one keeps the earlier
	 * value.
	 */
	private MediaModel cover_media;
	/**
	 * The three media lists share parseMedias, and each is replaced by a new list on every fill.
	 */
	private List<MediaModel> medias;
	private List<MediaModel> content_medias;
	private List<MediaModel> galleries;
	private List<ContactModel> contacts;
	private List<TrailerModel> trailers;
	/**
	 * Null when the JSON has no open_info object; isWeb and isMovie check for that before use.
	 */
	private OpenInfoModel open_info;

	public ActivityModel() {
	}

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		// The super call runs before the null check, so the base class sees a null argument too.
		super.fillWithJSONObject(jsonObject);
		if (jsonObject != null) {
			// Any exception is printed and ends the fill there, keeping the fields already set and
			// leaving later ones as they were.
			try {
				this.pk = jsonObject.optString("pk", StoragePaths.placeholder);
				this.title = jsonObject.optString("title", StoragePaths.placeholder);
				this.list_title = jsonObject.optString("list_title", StoragePaths.placeholder);
				this.time_detail_str = jsonObject.optString("time_detail_str", StoragePaths.placeholder);
				this.category_name = jsonObject.optString("category_name", StoragePaths.placeholder);
				this.cate_id = jsonObject.optString("cate_id", StoragePaths.placeholder);
				this.source = jsonObject.optString("source", StoragePaths.placeholder);
				this.hot = jsonObject.optString("hot", StoragePaths.placeholder);
				this.price = jsonObject.optString("price", StoragePaths.placeholder);
				this.order_url = jsonObject.optString("order_url", StoragePaths.placeholder);
				this.order_text = jsonObject.optString("order_text", StoragePaths.placeholder);
				this.distance = jsonObject.optString("distance", StoragePaths.placeholder);
				this.address = jsonObject.optString("address", StoragePaths.placeholder);
				// A missing or non-numeric coordinate is NaN (the activity list cache is written with
				// serializeSpecialFloatingPointValues for this).
				this.latitude = jsonObject.optDouble("latitude");
				this.longitude = jsonObject.optDouble("longitude");
				this.content = jsonObject.optString("content", StoragePaths.placeholder);
				this.actor = jsonObject.optString("actor", StoragePaths.placeholder);
				this.movie_type = jsonObject.optString("movie_type", StoragePaths.placeholder);
				this.publish_time = jsonObject.optString("publish_time", StoragePaths.placeholder);
				this.movie_length = jsonObject.optString("movie_length", StoragePaths.placeholder);
				this.score = jsonObject.optString("score", StoragePaths.placeholder);
				this.share_url = jsonObject.optString("share_url", StoragePaths.placeholder);
				this.share_content = jsonObject.optString("share_content", StoragePaths.placeholder);
				this.tpl_cell_style = jsonObject.optString("tpl_cell_style", StoragePaths.placeholder);
				this.slide_tag = jsonObject.optString("slide_tag", StoragePaths.placeholder);
				this.expire = optFlag(jsonObject, "expire");
				this.disable_favor = optFlag(jsonObject, "disable_favor");
				this.disable_share = optFlag(jsonObject, "disable_share");

				// optJSONObject gives null both for a missing key and for a value that is not an
				// object, so either case leaves cover_media untouched.
				JSONObject coverObject = jsonObject.optJSONObject("cover_media");
				if (coverObject != null) {
					this.cover_media = new MediaModel();
					this.cover_media.fillWithJSONObject(coverObject);
				}
				this.medias = parseMedias(jsonObject.optJSONArray("medias"));
				this.content_medias = parseMedias(jsonObject.optJSONArray("content_medias"));
				this.galleries = parseMedias(jsonObject.optJSONArray("galleries"));

				// Lists are empty, never null, after a fill; entries that are not objects are
				// skipped.
				this.contacts = new ArrayList<ContactModel>();
				JSONArray contactArray = jsonObject.optJSONArray("contacts");
				if (contactArray != null) {
					for (int i = 0; i < contactArray.length(); i++) {
						JSONObject contactObject = contactArray.optJSONObject(i);
						if (contactObject != null) {
							ContactModel contactModel = new ContactModel();
							contactModel.fillWithJSONObject(contactObject);
							this.contacts.add(contactModel);
						}
					}
				}

				this.trailers = new ArrayList<TrailerModel>();
				JSONArray trailerArray = jsonObject.optJSONArray("trailers");
				if (trailerArray != null) {
					for (int i = 0; i < trailerArray.length(); i++) {
						JSONObject trailerObject = trailerArray.optJSONObject(i);
						if (trailerObject != null) {
							TrailerModel trailerModel = new TrailerModel();
							trailerModel.fillWithJSONObject(trailerObject);
							this.trailers.add(trailerModel);
						}
					}
				}

				JSONObject openInfoObject = jsonObject.optJSONObject("open_info");
				if (openInfoObject != null) {
					this.open_info = new OpenInfoModel();
					this.open_info.fillWithJSONObject(openInfoObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns a new list, empty for a null array, holding a filled MediaModel for each object
	 * element in order; for example, [{...}, "x", {...}] gives two entries.
	 */
	private static List<MediaModel> parseMedias(JSONArray array) {
		List<MediaModel> list = new ArrayList<MediaModel>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject mediaObject = array.optJSONObject(i);
				if (mediaObject != null) {
					MediaModel mediaModel = new MediaModel();
					mediaModel.fillWithJSONObject(mediaObject);
					list.add(mediaModel);
				}
			}
		}
		return list;
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The whole model, nested models included (all Serializable), goes through Java
	 * serialization.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Pairs with CREATOR, which reads one Serializable and casts it, so the two must stay in
		// step.
		dest.writeSerializable(this);
	}

	public static final Creator<ActivityModel> CREATOR = new Creator<ActivityModel>() {
		@Override
		public ActivityModel createFromParcel(Parcel in) {
			// The cast holds because writeToParcel wrote exactly this object type.
			return (ActivityModel) in.readSerializable();
		}

		@Override
		public ActivityModel[] newArray(int size) {
			// An array of nulls for the parcel framework to fill.
			return new ActivityModel[size];
		}
	};

	/**
	 * Opens as a web page: open_info.type is "web".
	 */
	public boolean isWeb() {
		return open_info != null && open_info.isWeb();
	}

	/**
	 * Opens the movie detail screen: open_info.type is "movie".
	 */
	public boolean isMovie() {
		// Calling equals on the literal makes a null type give false instead of throwing.
		return open_info != null && "movie".equals(open_info.getType());
	}

	public String getPk() {
		return pk;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * One of five setters (title, share_url, share_content, tpl_cell_style, medias); all other
	 * state changes only through fillWithJSONObject.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getList_title() {
		return list_title;
	}

	public String getTime_detail_str() {
		return time_detail_str;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getCate_id() {
		return cate_id;
	}

	public String getSource() {
		return source;
	}

	public String getHot() {
		return hot;
	}

	public String getPrice() {
		return price;
	}

	public String getOrder_url() {
		return order_url;
	}

	public String getOrder_text() {
		return order_text;
	}

	public String getDistance() {
		return distance;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getContent() {
		return content;
	}

	public String getActor() {
		return actor;
	}

	public String getMovie_type() {
		return movie_type;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public String getMovie_length() {
		return movie_length;
	}

	public String getScore() {
		return score;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getTpl_cell_style() {
		return tpl_cell_style;
	}

	public void setTpl_cell_style(String tpl_cell_style) {
		this.tpl_cell_style = tpl_cell_style;
	}

	public String getSlide_tag() {
		return slide_tag;
	}

	public boolean isExpire() {
		return expire;
	}

	public boolean isDisableFavor() {
		return disable_favor;
	}

	public boolean isDisableShare() {
		return disable_share;
	}

	public MediaModel getCover_media() {
		return cover_media;
	}

	/**
	 * Returns the model's own list, so changes made by a caller change the model.
	 */
	public List<MediaModel> getMedias() {
		return medias;
	}

	public void setMedias(List<MediaModel> medias) {
		this.medias = medias;
	}

	public List<MediaModel> getContent_medias() {
		return content_medias;
	}

	public List<MediaModel> getGalleries() {
		return galleries;
	}

	public List<ContactModel> getContacts() {
		return contacts;
	}

	public List<TrailerModel> getTrailers() {
		return trailers;
	}

	/**
	 * May be null; use isWeb or isMovie when only the kind of opening is needed.
	 */
	public OpenInfoModel getOpen_info() {
		return open_info;
	}

}
