/*
 * Produces a device identifier and a small JSON of device details from telephony, Wi-Fi, settings
 * and network APIs; each read swallows its exceptions, so an unavailable source yields null.
 * getDeviceId tries the IMEI, then a value stored in shared preferences. Only when that stored
 * value fails isValidId does it run getFallbackDeviceId and store the result. The fallback chain
 * ends in a random per-install id that InstanceIdStore keeps in a file. Static fields hold the
 * first IMEI id, the first info JSON and the instance id for the life of the process.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.permission.PermissionUtils;
import app.ui.JsonBuilder;
import app.ui.UiCompat;
import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceIds {

    /**
     * 利用反射读取 Build.SERIAL
     */
    private static String getSerial() {
        String serial = null;
        try {
            // The field is read reflectively, and any failure leaves serial null, including a null
            // value whose toString throws.
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
        }
        return serial;
    }

    /**
     * Set only when the IMEI path succeeds; ids from preferences or the fallback chain are not
     * held here, so those calls read preferences again each time.
     */
    private static String cachedId = null;

    /**
     * 依次尝试：
     * imei
     * 已保存的 id
     * android id
     * mac地址
     * 序列号
     * 实例 id
     */
    public static String getDeviceId(Context context) {
        // A non-empty cached IMEI short-circuits every later call in this process.
        if (!StringUtils.isEmpty(cachedId)) {
            return cachedId;
        }

        String deviceId = getImei(context);

        // Here the IMEI only has to be non-empty; it does not go through the isValidId check that
        // the fallback chain applies.
        if (!StringUtils.isEmpty(deviceId)) {
            cachedId = deviceId;
            return deviceId;
        }

        // isValidId rejects null, so a first run with nothing saved goes straight to the fallback
        // chain; on later runs a valid saved value wins over android id, MAC and the rest.
        deviceId = getSavedDeviceId(context);

        if (!isValidId(deviceId)) {
            deviceId = DeviceIds.getFallbackDeviceId(context);
            // Persisting keeps the fallback id stable across process restarts, even if a source
            // such as the MAC lookup later returns nothing.
            saveDeviceId(context, deviceId);
        }

        return deviceId;
    }

    private static void saveDeviceId(Context context, String deviceId) {
        if (StringUtils.isEmpty(deviceId)) {
            return;
        }

        // Same preferences file and key that getSavedDeviceId reads, opened with
        // UiCompat.preferencesMode.
        SharedPreferences preference = context.getSharedPreferences("UzAppStorage",
                UiCompat.preferencesMode);
        // commit writes synchronously; its boolean result is ignored.
        preference.edit().putString("device_id", deviceId).commit();
    }


    /**
     * Rejects ids that are empty, contain "unknown" in any case, equal either of two fixed
     * strings, or are one repeated character once colons are removed. Example: "00:00:00:00:00:00"
     * compacts to "000000000000", every char equals '0', so it is invalid; "a1b2" differs at index
     * 1 and passes.
     */
    private static boolean isValidId(String id) {
        if (StringUtils.isEmpty(id)) {
            return false;
        }

        if (id.toLowerCase().contains("unknown")) {
            return false;
        }

        if ("02:00:00:00:00:00".equals(id)) {
            return false;
        }

        if ("9774d56d682e549c".equals(id)) {
            return false;
        }

        // Colons are dropped so MAC strings are judged by their hex digits alone.
        String compactId = id.replace(":", "");
        int length = compactId.length();
        char first = compactId.charAt(0);
        boolean same = true;

        // A one-character id never enters the loop, so it counts as all-same and is invalid.
        for (int i = 1; i < length; i++) {
            char ch = compactId.charAt(i);
            if (ch != first) {
                same = false;
                break;
            }
        }

        return same ? false : true;
    }

    /**
     * Finds the interface owning the address getIpAddress picks and formats its hardware address;
     * any exception, such as a null IP or no matching interface, ends in null.
     */
    private static String getMacByIp() {
        try {
            String localIp = getIpAddress();
            InetAddress localhost = InetAddress.getByName(localIp);
            NetworkInterface ni = NetworkInterface.getByInetAddress(localhost);
            byte[] mac;
            // 下面代码是把mac地址拼装成String
            mac = ni.getHardwareAddress();
            // A missing address, or one that is not 6 bytes, is treated as unavailable.
            if (mac == null || mac.length != 6) {
                return null;
            }

            String macString = "";
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits and a colon; a negative byte such as
                // -1 prints as "ff" because %x formats a Byte as unsigned.
                macString += String.format("%02x:", b);
            }
            // Strips the trailing colon, e.g. "aa:bb:cc:dd:ee:ff:" becomes "aa:bb:cc:dd:ee:ff".
            macString = macString.substring(0, macString.length() - 1);

            return macString;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 缓存的设备信息
     */
    private static JsonBuilder infoHolder = null;

    /**
     * 设备信息：
     * i   imei
     * m   mac地址
     * ai  android id
     * p   手机号
     * ip  ip地址
     */
    public static final JSONObject getDeviceInfo(Context context) {
        // After the first call the same builder is rebuilt, so values such as the IP never refresh
        // within the process.
        if (null != infoHolder) {
            return infoHolder.build();
        }

        JsonBuilder json = new JsonBuilder();

        String imei = getImei(context);
        // Missing values are stored as empty strings, so all five keys are always present.
        imei = StringUtils.isEmpty(imei) ? "" : imei;
        json.put("i", imei);

        String mac = getMacAddress(context);
        mac = StringUtils.isEmpty(mac) ? "" : mac;
        json.put("m", mac);

        String androidId = getAndroidId(context);
        androidId = StringUtils.isEmpty(androidId) ? "" : androidId;
        json.put("ai", androidId);

        String phone = getPhoneNumber(context);
        // Only a non-empty number is passed through StringUtils.normalize.
        phone = StringUtils.isEmpty(phone) ? "" : StringUtils.normalize(phone);
        json.put("p", phone);

        String ip = getIpAddress();
        ip = StringUtils.isEmpty(ip) ? "" : ip;
        json.put("ip", ip);

        // Stored before returning so the next call takes the cached path above.
        infoHolder = json;

        return json.build();
    }


    private static JsonBuilder deviceInfoCache = null;

    private static String getIpAddress() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first that
            // is neither loopback nor link-local, which may be IPv4 or IPv6 depending on that
            // order; null when none qualifies or enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Order is IMEI, android id, MAC, serial, each kept only if isValidId accepts it; the instance
     * id is returned unchecked as the last resort.
     */
    private static String getFallbackDeviceId(Context context) {
        String deviceId = getImei(context);

        if (isValidId(deviceId)) {
            return deviceId;
        }

        deviceId = getAndroidId(context);

        if (isValidId(deviceId)) {
            return deviceId;
        }

        deviceId = getMacAddress(context);

        if (isValidId(deviceId)) {
            return deviceId;
        }

        deviceId = getSerial();

        if (isValidId(deviceId)) {
            return deviceId;
        }

        return getInstanceId(context);
    }

    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    private static String getImei(Context context) {
        // Returns null without touching TelephonyManager when PermissionUtils.hasPermission
        // reports false.
        if (!PermissionUtils.hasPermission(context)) {
            return null;
        }

        String imei = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // API 26 and above use getImei; older releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {

        }

        return imei;
    }


    /**
     * Below API 23 it asks WifiManager when permitted; otherwise, or when that gives nothing or
     * the fixed MAC string, it falls back to getMacByIp.
     */
    private static String getMacAddress(Context context) {
        String mac = null;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (PermissionUtils.hasPermission(context)) {
                    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    mac = wifiMgr.getConnectionInfo().getMacAddress();
                }
            }
        } catch (Exception e) {
            mac = null;
        }

        if (StringUtils.isEmpty(mac) || StringUtils.isEqual(mac, "02:00:00:00:00:00")) {
            mac = getMacByIp();
        }

        return mac;
    }

    private static String getPhoneNumber(Context context) {
        if (!PermissionUtils.hasPermission(context)) {
            return null;
        }

        String number = null;
        try {
            TelephonyManager systemService = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // May yield null or empty; getDeviceInfo turns either into "".
            number = systemService.getLine1Number();
        } catch (Exception e) {

        }
        return number;
    }

    private static String getInstanceId(Context context) {
        return InstanceIdStore.getOrCreateInstanceId(context);
    }

    private static String getSavedDeviceId(Context context) {
        return context.getSharedPreferences("UzAppStorage", UiCompat.preferencesMode)
                .getString("device_id", null);
    }

    /**
     * Lazily creates a random id, writes it once to a file in the app's files directory, and reads
     * it back. The static field caches the id, and synchronized serializes first calls so only one
     * runs the create step.
     */
    public static class InstanceIdStore {
        private static String instanceId;

        public static synchronized String getOrCreateInstanceId(Context context) {
            // If creating or reading throws, instanceId stays null and the next call retries.
            if (null == instanceId) {
                File installation = new File(context.getFilesDir(), "APICLOUD_INSTANCE_ID");
                try {
                    if (!installation.exists()) {
                        createInstanceIdFile(installation);
                    }
                    instanceId = readInstanceIdFile(installation);
                } catch (Exception e) {
                }
            }

            return instanceId;
        }

        private static String readInstanceIdFile(File file) throws IOException {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            // Reads the whole file, with its length cast to int, and decodes it with the platform
            // default charset.
            byte[] bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
            raf.close();
            return new String(bytes);
        }

        private static void createInstanceIdFile(File file) throws IOException {
            FileOutputStream out = new FileOutputStream(file);
            boolean done = false;
            try {
                // A fixed prefix followed by a random UUID string.
                String id = "APICloud_" + UUID.randomUUID().toString();
                out.write(id.getBytes());
                out.close();
                done = true;
            } finally {
                // On a failed write the stream is closed quietly and the partial file deleted, so
                // a later call recreates it rather than reading a truncated id.
                if (!done) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                    file.delete();
                }
            }
        }
    }

}
