/*
 * Static helpers that turn bytes into strings and back using UTF-8 and ASCII. decodeUtf8 maps a
 * decoding failure to the websocket InvalidDataException with the NO_UTF8 close code. The other
 * helpers wrap UnsupportedEncodingException in a RuntimeException.
 */
package app.util.codec;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Charset 工具类
 */
public class CharsetUtil {

	/**
	 * Public and mutable, and read by every decodeUtf8 call: REPORT makes bad bytes throw, while
	 * REPLACE or IGNORE would substitute or drop them.
	 */
	public static CodingErrorAction errorAction = CodingErrorAction.REPORT;

	public static String decodeUtf8(ByteBuffer bytes) throws org.java_websocket.exceptions.InvalidDataException {

		CharsetDecoder decode = Charset.forName("UTF8").newDecoder();
		decode.onMalformedInput(errorAction);
		decode.onUnmappableCharacter(errorAction);

		String s;
		try {
			((Buffer) bytes).mark();
			// Marking before and resetting after leaves the buffer's position unchanged on
			// success; on failure the reset is not reached.
			s = decode.decode(bytes).toString();
			((Buffer) bytes).reset();
		} catch (CharacterCodingException e) {
			throw new org.java_websocket.exceptions.InvalidDataException(org.java_websocket.framing.CloseFrame.NO_UTF8, e);
		}

		return s;

	}

	/**
	 * Decodes length bytes of input starting at offset.
	 */
	public static String newAsciiString(byte[] input, int offset, int length) {
		try {
			return new String(input, offset, length, "ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] toUtf8Bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] toAsciiBytes(String s) {
		try {
			return s.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
