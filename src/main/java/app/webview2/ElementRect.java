/*
 * Computes a child view's position, size and margins inside a RelativeLayout from a JSON attribute
 * object, or wraps layout params that are already built. Construction reads the attributes once
 * into the public int fields. merge then overlays another rect's values, but only for the keys
 * that rect actually supplies. toLayoutParams turns the fields into RelativeLayout params, turning
 * overflow into negative margins and adding parent-edge rules. The attribute reader is kept after
 * loading so that hasAttribute can later tell supplied keys from defaults.
 */
package app.webview2;

import android.widget.RelativeLayout;

import app.debug.ui.RelativeContainer.FrameLayoutParams;
import app.jsbridge.JsonReader;
import app.layout.LayoutUtils;
import app.util.StringUtils;

public class ElementRect {
	public int posX;
	public int posY;
	public int width;
	public int height;
	public int marginTop;
	public int marginLeft;
	public int marginBottom;
	public int marginRight;

	private RelativeLayout.LayoutParams layoutParams;
	private JsonReader attributes;
	/**
	 * Width and height used when no attributes were given; set to the layout's match-parent value
	 * in the static block.
	 */
	public static final int defaultSize;

	static {
		defaultSize = LayoutUtils.MATCH_PARENT;
	}

	/**
	 * With no attributes, loadAttributes sets width and height to defaultSize and leaves positions
	 * and margins at zero.
	 */
	public ElementRect() {
		this.visible = false;
		this.loadAttributes();
	}

	/**
	 * Skips loadAttributes, so every numeric field stays zero; toLayoutParams then returns these
	 * params unchanged and ignores the parent size.
	 */
	public ElementRect(final RelativeLayout.LayoutParams layoutParams) {
		this.visible = false;
		this.layoutParams = layoutParams;
	}

	/**
	 * A null reader behaves like the no-argument constructor and gets defaultSize for width and
	 * height.
	 */
	public ElementRect(final JsonReader attributes) {
		this.visible = false;
		this.attributes = attributes;
		this.loadAttributes();
	}

	private int parseDimension(final String value) {
		return AppInfo2.parseDimension(value);
	}

	/**
	 * Missing keys fall back to "0" for positions and margins and to "auto" for w and h;
	 * AppInfo2.parseDimension turns these strings into ints.
	 */
	private ElementRect loadAttributes() {
		if (!this.hasAttributes()) {
			this.height = (this.width = defaultSize);
			return this;
		}
		this.posX = this.parseDimension(this.attributes.optString("x", "0"));
		this.posY = this.parseDimension(this.attributes.optString("y", "0"));
		this.width = this.parseDimension(this.attributes.optString("w", "auto"));
		this.height = this.parseDimension(this.attributes.optString("h", "auto"));
		this.marginTop = this.parseDimension(this.attributes.optString("marginTop", "0"));
		this.marginLeft = this.parseDimension(this.attributes.optString("marginLeft", "0"));
		this.marginRight = this.parseDimension(this.attributes.optString("marginRight", "0"));
		this.marginBottom = this.parseDimension(this.attributes.optString("marginBottom", "0"));
		return this;
	}

	/**
	 * Copies a field only when the other rect's attributes hold that key with a non-null value, so
	 * a rect built from layout params or without attributes changes nothing. Example: another rect
	 * built from {"w":"100"} overwrites width only. Returns this for chaining.
	 */
	public ElementRect merge(final ElementRect elementRect) {
		if (elementRect == null) {
			return this;
		}
		if (elementRect.hasAttribute("x")) {
			this.posX = elementRect.posX;
		}
		if (elementRect.hasAttribute("y")) {
			this.posY = elementRect.posY;
		}
		if (elementRect.hasAttribute("w")) {
			this.width = elementRect.width;
		}
		if (elementRect.hasAttribute("h")) {
			this.height = elementRect.height;
		}
		if (elementRect.hasAttribute("marginLeft")) {
			this.marginLeft = elementRect.marginLeft;
		}
		if (elementRect.hasAttribute("marginTop")) {
			this.marginTop = elementRect.marginTop;
		}
		if (elementRect.hasAttribute("marginRight")) {
			this.marginRight = elementRect.marginRight;
		}
		if (elementRect.hasAttribute("marginBottom")) {
			this.marginBottom = elementRect.marginBottom;
		}
		return this;
	}

	public boolean visible;

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public boolean hasAttributes() {
		return this.attributes != null;
	}

	/**
	 * Offscreen when either dimension is zero or a margin alone already passes the parent's far
	 * edge; posX and posY are not considered here.
	 */
	public boolean isOffscreen(final int parentWidth, final int parentHeight) {
		return this.width * this.height == 0 || this.marginTop > parentHeight || this.marginLeft > parentWidth;
	}

	/**
	 * True only when there is an attribute reader, the name is non-empty and the key is present
	 * with a non-null value, because optFlag reports missing or JSON-null keys.
	 */
	public boolean hasAttribute(final String name) {
		return this.attributes != null && !StringUtils.isEmpty(name) && !this.attributes.optFlag(name);
	}

	/**
	 * Builds fresh params on each call, except when this rect was constructed from params.
	 */
	public RelativeLayout.LayoutParams toLayoutParams(final int parentWidth, final int parentHeight) {
		if (this.layoutParams != null) {
			return this.layoutParams;
		}
		final FrameLayoutParams relativeParams = LayoutUtils.createRelativeParams(this.width, this.height);
		relativeParams.setVisible(this.visible);
		final int posX = this.posX;
		final int right = this.width + posX;
		// Example: posX 100, width 300 and parent width 360 give right 400 and rightMargin -40;
		// marginRight is then ignored.
		if (right > parentWidth) {
			relativeParams.rightMargin = parentWidth - right;
		} else {
			relativeParams.rightMargin = 0;
			relativeParams.rightMargin += this.marginRight;
		}
		final int bottom = this.posY + this.height;
		if (bottom > parentHeight) {
			relativeParams.bottomMargin = parentHeight - bottom;
		} else {
			// When posY plus height is exactly zero, posY is raised by one; the change persists in
			// this rect and flows into topMargin below.
			if (bottom == 0) {
				++this.posY;
				relativeParams.bottomMargin = 0;
			} else {
				relativeParams.bottomMargin = 0;
				relativeParams.bottomMargin += this.marginBottom;
			}
		}
		// Left and top margins always add position and margin, e.g. posX 10 plus marginLeft 5
		// gives leftMargin 15.
		relativeParams.leftMargin = posX;
		relativeParams.leftMargin += this.marginLeft;
		relativeParams.topMargin = this.posY;
		relativeParams.topMargin += this.marginTop;
		// The view pins to the parent's bottom only when marginBottom is given without marginTop.
		if (!this.hasAttribute("marginTop") && this.hasAttribute("marginBottom")) {
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		}
		// Same pairing on the horizontal axis: marginRight without marginLeft aligns the view to
		// the parent's right edge.
		if (!this.hasAttribute("marginLeft") && this.hasAttribute("marginRight")) {
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		return relativeParams;
	}
}
