/*
 * Static pass-throughs to methods of Enslecb. Each method is synchronized on the NativeBridge
 * class, so at most one runs at a time. Only transformBytes adds logic of its own: it returns an
 * empty array for null data without calling through.
 */
package app.ui;

import com.uzmap.pkg.uzcore.external.Enslecb;

public class NativeBridge {
	//获取标识
    public synchronized static String obtainId() {
        return Enslecb.i();
    }
	//转化为String
    public synchronized static String toText(Object obj) {
        return Enslecb.h(obj);
    }
	//为空返回空数组，否则交由本地方法转换
    public synchronized static byte[] transformBytes(byte[] data, String id) {
        if (data == null) return new byte[0];
        return Enslecb.k(data, id);
    }
	//是否有效
    public synchronized static boolean isValid(Object obj) {
        return Enslecb.n(obj);
    }
	//转String
    public synchronized static String convertToString(Object obj) {
        return Enslecb.l(obj);
    }
	//读取文本
    public synchronized static String readText(Object obj) {
        return Enslecb.f(obj);
    }
}
