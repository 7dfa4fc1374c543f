/*
 * Stand-in for KISA's SEEDCBC (the Java face of the native KISACrypto library): SEED in CBC mode
 * with PKCS#7 padding, done by BouncyCastle's SEEDEngine. init returns 1 on success; process and
 * close return the number of bytes written, or -1 on an error.
 */
package org.kisa;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class SEEDCBC {

	private PaddedBufferedBlockCipher cipher;

	/** mode 1 encrypts, 0 decrypts; key and iv are 16 bytes each. */
	public int init(int mode, byte[] key, byte[] iv) {
		if (mode != 0 && mode != 1)
			return 0;
		try {
			PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(
					CBCBlockCipher.newInstance(new SEEDEngine()), new PKCS7Padding());
			c.init(mode == 1, new ParametersWithIV(new KeyParameter(key), iv));
			cipher = c;
			return 1;
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/** Decrypting holds back the last block until close, which strips the padding. */
	public int process(byte[] in, int inOff, int inLen, byte[] out, int outOff) {
		try {
			return cipher.processBytes(in, inOff, inLen, out, outOff);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Encrypting writes the padded last block(s); decrypting writes the last block unpadded. */
	public int close(byte[] out, int outOff) {
		try {
			return cipher.doFinal(out, outOff);
		} catch (InvalidCipherTextException e) {
			return -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
