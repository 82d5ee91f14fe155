/*
 * Reads a widget's id, path, parameters, return data and silent flag from JSON arguments at
 * construction, after the AnimationWidget constructor runs. Callers can then rewrite path with
 * resolvePath against a UZWidgetInfo, and parse retData into a JSONObject with getRetDataJson.
 */
package app.ui.component;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import app.jsbridge.JsonConfig;
import app.util.StringUtils;
import app.webview2.TimedView;
import app.webview2.UrlUtils;

import org.json.JSONObject;

public class MessageSource extends AnimationWidget {

	public MessageSource(String json, TimedView view, boolean useHolder) {
		super(json, view, useHolder);

		loadAttributes();
	}

	public String id;
	public String path;
	public JsonConfig wgtParam;
	public String retData;
	public boolean silent;

	public void loadAttributes() {

		if(this.isEmpty()) {
			return;
		}

		this.id = optString("id", null);
		this.path = optString("path", null);

		// A JsonConfig is always built here, so wgtParam is non-null whenever the arguments are
		// not empty.
		String paramStr = getStr("wgtParam");
		this.wgtParam = new JsonConfig(paramStr);

		this.retData = optString("retData", null);

		// silent comes from hasKey rather than from reading a boolean value.
		this.silent = this.hasKey("silent");
	}

	/**
	 * A null or empty path is left as is; otherwise the path is replaced in place by the UrlUtils
	 * result.
	 */
	public void resolvePath(UZWidgetInfo wgtInfo) {
		if(StringUtils.isEmpty(this.path)) {
			return;
		}
		String resolvedPath = UrlUtils.resolvePath(this.path, wgtInfo);
		this.path = resolvedPath;
	}

	/**
	 * Never returns null: a null retData, or text that is not a JSON object such as "[1,2]" or
	 * "abc", yields an empty JSONObject.
	 */
	public JSONObject getRetDataJson() {
		if(this.retData == null) {
			return new JSONObject();
		}
		JSONObject result = null;
		try {
			result = new JSONObject(this.retData);
		} catch(Exception e) {
			//Ignore
		}

		return result != null ? result: new JSONObject();
	}
}
