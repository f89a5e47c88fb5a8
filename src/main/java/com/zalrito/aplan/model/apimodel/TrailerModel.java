/*
 * Holds one trailer entry: movie and trailer ids, cover, path and type, all read as strings from a
 * JSON object. Unlike most sibling models, it uses camelCase keys. Each fill with a non-null
 * object overwrites all five fields, and a missing key stores StoragePaths.placeholder.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 预告片实体
 * 
 */
public class TrailerModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private String movieId;
	private String trailerCover;
	private String trailerId;
	private String trailerPath;
	private String type;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {

				// The keys are camelCase, such as "movieId" and "trailerCover", so a snake_case
				// server field would not match and would produce the placeholder.
				this.movieId = jsonObject.optString("movieId", StoragePaths.placeholder);
				this.trailerCover = jsonObject.optString("trailerCover", StoragePaths.placeholder);
				this.trailerId = jsonObject.optString("trailerId", StoragePaths.placeholder);
				this.trailerPath = jsonObject.optString("trailerPath", StoragePaths.placeholder);
				// This type string is kept raw, with no helper like OpenInfoModel.isWeb to test
				// it.
				this.type = jsonObject.optString("type", StoragePaths.placeholder);

			} catch (Exception e) {
				// The error is only printed. With optString calls alone, fields read before a
				// failure keep their new values.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null before any fill or setter call, because the fields have no defaults.
	 */
	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getTrailerCover() {
		return trailerCover;
	}

	public void setTrailerCover(String trailerCover) {
		this.trailerCover = trailerCover;
	}

	public String getTrailerId() {
		return trailerId;
	}

	public void setTrailerId(String trailerId) {
		this.trailerId = trailerId;
	}

	public String getTrailerPath() {
		return trailerPath;
	}

	public void setTrailerPath(String trailerPath) {
		this.trailerPath = trailerPath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

}
