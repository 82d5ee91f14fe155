/*
 * Converts between files and Base64 text in both directions. Two methods use the platform
 * android.util.Base64 codec and two use the app.codec encoder and decoder. Each reads or writes
 * the whole content in one pass. I/O errors are printed or swallowed and come back as null, false
 * or an unfilled file rather than being thrown.
 */
package app.util;

import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.codec.Base64Decoder;
import app.codec.Base64Encoder;
import app.codec.BaseDecoder;

public class FileUtil {
    /**
     * 将base64字符解码保存文件,并返回文件
     */
    public static File base64ToFile(final String base64Code) {
        byte[] buffer;
        File file = null;
        FileOutputStream out = null;
        try {
            // Always targets the same fixed file under external storage and creates its folders
            // and the file on first use, so each call overwrites the previous result.
            file = new File(Environment.getExternalStorageDirectory(),
                    "/Petssions/record/testFile.amr");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Only IOException is caught, so an unchecked exception from decoding malformed input
            // reaches the caller.
            buffer = Base64.decode(base64Code, Base64.DEFAULT);
            InputStream in = new ByteArrayInputStream(buffer);
            byte[] chunk = new byte[1024];
            int size = 0;
            out = new FileOutputStream(file);
            while ((size = in.read(chunk)) != -1) {
                out.write(chunk, 0, size);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // After an I/O error the file may exist but be empty or partly written; it is returned all
        // the same.
        return file;
    }

    /**
     * 将文件转为base64字符串
     *
     * @return base64字符串
     */
    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sizes the buffer from available() and encodes only as many bytes as the single read
            // returned. An empty file yields an empty string; errors yield null.
            byte[] bt = new byte[in.available()];
            base64 = Base64.encodeToString(bt, 0, in.read(bt), Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * 将base64字符串保存为文件
     * @param strData  base64字符串
     * @param path     存储路径
     * @return         成功返回true，失败返回false
     */
    public static boolean writeBase64ToFile(String strData, String path) {
        // Null input returns false before decoding. Any exception while decoding or writing also
        // returns false; true means the bytes were written, flushed and the stream closed.
        if (strData == null) return false;
        BaseDecoder decoder = new Base64Decoder();
        try {
            byte[] btData = decoder.decodeBuffer(strData);
            for (int i = 0; i < btData.length; i++) {
                if (btData[i] < 0) {
                    //调整异常数据
                    btData[i] += 256;
                }
            }
            // Creates or truncates the file at path. The inner finally closes it even if the write
            // fails.
            OutputStream stream = new FileOutputStream(path);
            try {
                stream.write(btData);
                stream.flush();
            } finally {
                stream.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 将文件转为base64字符串
     */
    public static String fileToBase64String(String filePath){
        InputStream inputStream = null;
        byte[] data = null;
        try {
            inputStream  = new FileInputStream(filePath);
            // Reads the file into one array sized by available() in a single read, then hands it
            // to the app.codec encoder.
            data = new byte[inputStream.available()];
            inputStream.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //编码
        Base64Encoder encoder = new Base64Encoder();
        return encoder.encode(data);
    }

    public static void doNothing(String[] args) {
    }
}
