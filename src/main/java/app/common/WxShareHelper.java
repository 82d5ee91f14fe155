/*
 * Shares text, images, web pages and videos to WeChat through the Tencent open SDK, using one
 * process-wide instance whose API handle is registered with AppApplication.weixinAppId when it is
 * created. The image, web page and video methods first make a thumbnail from the bundled logo. On
 * a new thread they then download a remote image with openStream, replace the thumbnail if that
 * works, encode it with toThumbBytes and send the request through apiOf. Text is sent right away
 * on the caller's thread. ensureInstalled checks for the WeChat app and tells the user when it is
 * missing.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import share.media.ShareHelper.ShareCallback;

public class WxShareHelper {
	private Context context;

	/**
	 * Serves both as the thumbnail edge in pixels (85 by 85) and as the quality argument to
	 * Bitmap.compress.
	 */
	private static final int thumbSize = 85;

	private IWXAPI api;
	/**
	 * Created on first use; it keeps the Context from that first call, and later calls ignore
	 * their argument.
	 */
	private static WxShareHelper instance = null;

	private Bitmap drawOverlay(Bitmap bg, Bitmap fg, int px, int py) {
		if (bg != null) {
			Bitmap updateBitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(updateBitmap);
			canvas.drawBitmap(bg, 0, 0, null);

			fg = scaleBitmap(fg, 100, 100);

			canvas.drawBitmap(fg, px, py, null);
			canvas.save();
			canvas.restore();
			return updateBitmap;
		} else
			return null;
	}

	public static WxShareHelper getInstance(Context con) {
		if (instance == null) {
			instance = new WxShareHelper(con);
		}

		return instance;
	}

	private WxShareHelper(Context con) {
		context = con;
		// The third argument asks the SDK to check the app signature, and registerApp links this
		// handle to the app id before any request is sent.
		api = WXAPIFactory.createWXAPI(context, AppApplication.weixinAppId, true);
		api.registerApp(AppApplication.weixinAppId);
	}

	/**
	 * Scales to an exact size without keeping the aspect ratio: a 200x100 bitmap asked for 100x100
	 * gets factors 0.5 and 1.0. A zero target in either dimension returns the input unchanged, and
	 * that check runs before the null check.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
		if (newWidth == 0.0 || newHeight == 0.0)
			return origin;

		if (origin == null) {
			return null;
		}
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = (float) (newWidth / width);
		float scaleHeight = (float) (newHeight / height);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}

	public byte[] toThumbBytes(Bitmap bmp) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, thumbSize, os);
		return os.toByteArray();
	}

	/**
	 * Appends the current millisecond time to the type, so "text" at 1234 ms gives "text1234", and
	 * a null type yields the digits alone. Two calls in the same millisecond produce the same
	 * value.
	 */
	public String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Only the connect timeout is set, at 5000 ms. Any status other than 200 returns null instead
	 * of throwing. The links the app builds carry spaces, Chinese and nested links in their query,
	 * so the link is percent-encoded first.
	 */
	public InputStream openStream(String url) throws Exception {
		// Characters in the second argument are left unescaped, so the link's structure and any
		// existing %XX escapes survive, while spaces and non-ASCII text are encoded.
		URL imgurl = new URL(Uri.encode(url, ":/?#[]@$&+,;=%"));
		HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * Close failures are only printed, so calling this from a finally block never replaces the try
	 * block's result or exception.
	 */
	private static void closeQuietly(InputStream in) {
		if (in == null)
			return;
		try {
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public IWXAPI getApi() {
		return api;
	}

	/**
	 * Returns whether the WeChat app is present, showing a short toast when it is not.
	 */
	public boolean ensureInstalled() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, AppApplication.weixinAppId);
		}

		boolean wxInstalled = api.isWXAppInstalled();
		if (wxInstalled) {
			return true;
		} else {
			Toast.makeText(context, "未安装微信应用", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/*
	 * 用URL链接的方式分享图片
	 */
	public void shareImage(final String url, String title, String description, final int w, final ShareCallback callback) {
		// 先用本地 logo 作为默认图片和缩略图
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
		WXImageObject imageObj = new WXImageObject(bmp);

		final WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = imageObj;
		message.title = title;
		message.description = description;

		// A one-element array lets the worker thread replace the thumbnail, since the anonymous
		// Runnable can only capture effectively final locals.
		final Bitmap[] thumb = new Bitmap[1];
		thumb[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
		bmp.recycle();

		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream inputStream = null;
				try {
					inputStream = openStream(url);

					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = false;
					opt.inSampleSize = 1;
					// Full-size decode: inJustDecodeBounds false and inSampleSize 1 keep every
					// pixel of the downloaded image.
					Bitmap bmp = BitmapFactory.decodeStream(inputStream, new Rect(), opt);

					WXImageObject img = new WXImageObject(bmp);
					message.mediaObject = img;

					// If openStream returned null or the data could not be decoded, bmp is null
					// and this throws; the catch then leaves the logo thumbnail in thumb[0].
					thumb[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
					bmp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(inputStream);
				}

				// Runs after the try whether or not the download worked, so the request is sent
				// and onSuccess called even after a failed download; onSuccess runs on this worker
				// thread, not the main thread.
				message.thumbData = toThumbBytes(thumb[0]);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = message;
				req.scene = w;
				apiOf(WxShareHelper.this).sendReq(req);
				callback.onSuccess();
			}
		}).start();
	}

	/**
	 * Does nothing for null or empty text. Unlike the other share methods it sends on the caller's
	 * thread and takes no callback; viaType becomes req.scene to pick the WeChat target.
	 */
	public void shareText(String text, int viaType) {
		if (text == null || text.length() == 0) {
			return;
		}
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = viaType;
		api.sendReq(req);
	}

	/**
	 * Follows the same flow as shareImage, but the message carries the web page link and the
	 * downloaded image serves only as the thumbnail.
	 */
	public void shareWebpage(String path, final String title, String description, final String imgUrl, final int scene, final ShareCallback callback) {
		final WXWebpageObject web = new WXWebpageObject();
		web.webpageUrl = path;
		final WXMediaMessage message = new WXMediaMessage(web);
		message.title = title;
		message.description = description;

		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
		final Bitmap[] thumb = new Bitmap[1];
		thumb[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
		bmp.recycle();

		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream inputStream = null;
				try {
					inputStream = openStream(imgUrl);
					Bitmap bmp = BitmapFactory.decodeStream(inputStream);
					// A null stream or undecodable image makes this throw, and the catch keeps the
					// logo thumbnail.
					thumb[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
					bmp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(inputStream);
				}
				message.thumbData = toThumbBytes(thumb[0]);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = message;
				req.scene = scene;
				apiOf(WxShareHelper.this).sendReq(req);
				callback.onSuccess();
			}
		}).start();
	}

	/**
	 * Follows the same flow as shareWebpage with a video link as the media object; imgUrl supplies
	 * only the thumbnail.
	 */
	public void shareVideo(String path, final String title, String description, final String imgUrl, final int scene, final ShareCallback callback) {
		final WXVideoObject video = new WXVideoObject();
		video.videoUrl = path;
		final WXMediaMessage message = new WXMediaMessage(video);
		message.title = title;
		message.description = description;

		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
		final Bitmap[] thumb = new Bitmap[1];
		thumb[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
		bmp.recycle();

		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream inputStream = null;
				try {
					inputStream = openStream(imgUrl);
					Bitmap bmp = BitmapFactory.decodeStream(inputStream);
					thumb[0] = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
					bmp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(inputStream);
				}
				message.thumbData = toThumbBytes(thumb[0]);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("video");
				req.message = message;
				req.scene = scene;
				apiOf(WxShareHelper.this).sendReq(req);
				callback.onSuccess();

			}
		}).start();
	}

	/**
	 * Static accessor the worker threads use to reach the outer instance's api field.
	 */
	public static IWXAPI apiOf(WxShareHelper instance) {
		return instance.getApi();
	}
}
