/*
 * Encrypts and decrypts strings with SEED in CBC mode through SEEDCBC and carries the ciphertext
 * as Base64 text. getInstance creates the single instance and loads the native KISACrypto library
 * on its first call; both directions use the static key and IV.
 */
package kr.co.draralia.m.utils;

import android.util.Base64;

import org.kisa.SEEDCBC;

public class SeedSecurity {
	private static SeedSecurity _instance = null;

	// placeholder key
	public static final byte key[] = {
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00
	};

	/**
	 * 16-byte IV passed with the key to every SEEDCBC.init call; text decrypts only with the same
	 * key and IV it was encrypted with.
	 */
	public static final byte iv[] = {
			(byte) 0x26, (byte) 0x8D, (byte) 0x4F, (byte) 0xA7, (byte) 0x35,
			(byte) 0xA8, (byte) 0x1A, (byte) 0x81, (byte) 0x6F, (byte) 0xBA,
			(byte) 0xD9, (byte) 0xFA, (byte) 0x36, (byte) 0x16, (byte) 0x25,
			(byte) 0x01
	};

	private SeedSecurity() {
	}

	public static SeedSecurity getInstance() {
		if (_instance == null) {
			_instance = new SeedSecurity();

			System.loadLibrary("KISACrypto");
		}

		return _instance;
	}

	public String enCodeWithSEED(String plainStr) {
		String result = plainStr;

		// getBytes uses the platform default charset, UTF-8 on Android, so Korean text takes
		// several bytes per character.
		int nInputLen = plainStr.getBytes().length;
		// Rounds up to the next multiple of 16 and adds a whole block when the length is already a
		// multiple: 5 bytes give 16 and 16 give 32.
		int nOutputLen = nInputLen + 16 - (nInputLen % 16);

		byte[] inputText = new byte[nInputLen];
		byte[] outputText = new byte[nOutputLen];

		inputText = plainStr.getBytes();

		SEEDCBC SeedCbc = new SEEDCBC();

		int nRslt = 0;
		int outputTextLen = 0;

		// 1 = encrypt
		nRslt = SeedCbc.init(1, key, iv);

		// 1 = success
		if (nRslt == 1) {
			outputTextLen += SeedCbc.process(inputText, 0, inputText.length,
					outputText, outputTextLen);
			outputTextLen += SeedCbc.close(outputText, outputTextLen);
		}

		result = Base64.encodeToString(outputText, Base64.DEFAULT);

		return result;
	}

	public String deCodeWithSEED(String encrypedStr) {
		String result = null;

		byte[] enctype = Base64.decode(encrypedStr, Base64.DEFAULT);

		int nInputLen = enctype.length;
		// Plaintext is never longer than its ciphertext, so an output buffer the size of the input
		// is enough.
		int nOutputLen = enctype.length;

		byte[] inputText = new byte[nInputLen];
		byte[] outputText = new byte[nOutputLen];
		int outputTextLen = 0;
		int outputTextLen2 = 0;

		inputText = enctype;

		if (inputText != null && inputText.length > 0) {
			SEEDCBC SeedCbc = new SEEDCBC();

			// 0 = decrypt
			int nRslt = SeedCbc.init(0, key, iv);

			// 1 = success
			if (nRslt == 1) {
				// A negative count from process or close means failure, and the method returns
				// null.
				if ((outputTextLen = SeedCbc.process(inputText, 0,
						inputText.length, outputText, 0)) < 0) {

					return null;
				}

				if ((outputTextLen2 = SeedCbc.close(outputText, outputTextLen)) < 0) {

					return null;
				}

				// Decodes only the bytes that both calls reported, using the same default charset
				// as enCodeWithSEED.
				result = new String(outputText, 0, outputTextLen
						+ outputTextLen2);
			} else {
				return null;
			}
		} else {
			return null;
		}

		return result;
	}
}
