/*
 * Holds an image's url with its width and height as a mutable value, with getters, setters and a
 * text form.
 */
package app.ui.image;

public class ImageInfo {
	private String url;
	private int width;
	private int height;
	
	public ImageInfo(String url,int width,int height){
		this.url = url;
		this.width = width;
		this.height = height;
		toString();
	}

	public int getHeight() {
		return height;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	@Override
	public String toString() {
		// Fields are joined with no separators, so url "a", width 10 and height 20 give
		// "image---->>url=awidth=10height20".
		return "image---->>url="+url+"width="+width+"height"+height;
	}
}
