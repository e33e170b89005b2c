/*
 * HSM替身（stand-in）：不是加密机本身，只在本机代替它运行。
 * 监听codingdevice.properties的IP/PORT，按SDK的报文格式（2字节长度+报文头+命令+字段）应答，
 * 用固定的128个根密钥和一个LMK做真实运算（SM3/SM4用BouncyCastle，3DES/SHA/MD5/HMAC用JDK）。
 * 规格见README与shared/hsm-standin.md。
 */
package hsmstub;

import com.telvotec.coding.dev.connection.CMD;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.Constant;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EHashAlgor;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.constant.cmd.EStepTag;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.algorithm.SM3Strategy;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

public class HsmStub {

	private static final byte[][] ROOT = new byte[Constant.DEVICE_MAX_KEY_INDEX + 1][];
	private static final byte[] LMK = Arrays.copyOf(SM3Strategy.createSign("HSM stand-in LMK".getBytes()), 16);
	private static final Provider BC = new BouncyCastleProvider();
	// XE分包：处理过程信息 -> 进行中的HMAC
	private static final Map<String, Mac> MACS = new ConcurrentHashMap<String, Mac>();
	private static final AtomicLong MAC_SEQ = new AtomicLong();
	private static final List<String> COMMANDS = Arrays.asList("XI", "XE", "XL", "XM", "XS", "XU", "XV", "XX", "YB", "YD");
	private static Thread acceptor;

	static {
		for (int i = 1; i < ROOT.length; i++) {
			ROOT[i] = Arrays.copyOf(SM3Strategy.createSign(("HSM stand-in root key " + i).getBytes()), 16);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		Config.LOG.info("HSM stand-in listening on " + Config.IP_CONF + ":" + Config.PORT_CONF);
		acceptor.join();
	}

	/**
	 * 在配置的IP/PORT上启动（每个JVM一次），每个连接一个线程
	 */
	public static synchronized void start() throws IOException {
		if (acceptor != null) {
			return;
		}
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(Config.IP_CONF, Config.PORT_CONF));
		acceptor = daemon(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					daemon(() -> serve(socket));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] req = new byte[in.readUnsignedShort()];
				in.readFully(req);
				byte[] resp = answer(req);
				out.writeShort(resp.length);
				out.write(resp);
				out.flush();
			}
		} catch (IOException e) {
			// 连接关闭
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 应答：请求的报文头 + 响应命令 + 错误码 [+ 4位长度 + 数据]
	 */
	private static byte[] answer(byte[] req) {
		int head = Config.MSG_HEAD_LEN;
		String cmd = new String(req, head, 2, StandardCharsets.ISO_8859_1);
		String code = "00";
		byte[] data = null;
		try {
			Req r = new Req(req, head + 2);
			data = exec(cmd, r);
			if (r.pos != req.length) {
				throw new Fault("15");
			}
		} catch (Fault f) {
			code = f.code;
		} catch (RuntimeException e) {
			code = "15";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(req, 0, head);
		String tail = CMD.getResCmdName(cmd) + code;
		if ("00".equals(code) && data != null) {
			tail += String.format("%04d", data.length);
		}
		out.write(tail.getBytes(), 0, tail.length());
		if ("00".equals(code) && data != null) {
			out.write(data, 0, data.length);
		}
		return out.toByteArray();
	}

	private static byte[] exec(String cmd, Req r) {
		if (!COMMANDS.contains(cmd)) {
			throw new Fault("99");
		}
		String algor;
		byte[] key;
		if ("XI".equals(cmd)) {
			algor = r.algor();
			String cryptoTag = r.str(1);
			String paddingTag = r.str(1);
			key = disperse(algor, r.key(algor), r.discFactor());
			return crypt(algor, key, cryptoTag, paddingTag, r.field());
		}
		if ("XE".equals(cmd)) {
			return xe(r);
		}
		if ("XL".equals(cmd)) {
			algor = r.algor();
			String cryptoTag = r.str(1);
			String paddingTag = r.str(1);
			key = r.key(algor);
			int times = r.times();
			if (times > 0) {
				String discAlgor = r.str(1);
				key = disperse(discAlgor, key, r.checked(times, r.field()));
			}
			int factorLength = Integer.parseInt(r.str(4));
			if (factorLength > 0) {
				String factorAlgor = r.str(1);
				key = disperse(factorAlgor, key, r.bytes(factorLength));
			}
			return crypt(algor, key, cryptoTag, paddingTag, r.field());
		}
		if ("XM".equals(cmd)) {
			algor = r.algor();
			byte[] srcKey = r.key(algor);
			byte[] destKey = EKeyType.LMK.getIndex().equals(r.keyType()) ? LMK : r.rawKey(algor);
			r.keyType();
			return ecb(algor, destKey, true, ecb(algor, srcKey, false, r.field()));
		}
		if ("XS".equals(cmd)) {
			if (!"1".equals(r.str(1))) {
				throw new Fault("05");
			}
			Mac mac = mac(EHashAlgor.SGD_SM3.getIndex(), r.key(ECryptoAlgor.CRYPTO_SM4.getIndex()));
			return mac.doFinal(r.field());
		}
		// XU、XV、XX、YB、YD：算法、模式、密钥
		algor = r.algor();
		key = r.key(algor);
		if ("XU".equals(cmd)) {
			return appcodeCrypt(algor, key, r.field(), r.field(), true, r.field());
		}
		if ("XV".equals(cmd)) {
			byte[] derivedeidcodeKey = r.key(algor);
			byte[] appid = r.field();
			byte[] regcode = r.field();
			byte[] eidcode32Rev = derivedeidcode(algor, derivedeidcodeKey, r.field());
			byte[] et = appcodeCrypt(algor, key, appid, regcode, true, Arrays.copyOf(eidcode32Rev, 32));
			return ByteBuffer.allocate(36).put(et).put(eidcode32Rev, 32, 4).array();
		}
		if ("XX".equals(cmd)) {
			derivedeidcode(algor, key, r.field());
			return null;
		}
		if ("YB".equals(cmd)) {
			byte[] eidcode32a = appcodeCrypt(algor, key, r.field(), r.field(), false, r.field());
			byte[] eidcode32b = appcodeCrypt(algor, key, r.field(), r.field(), false, r.field());
			if (!Arrays.equals(eidcode32a, eidcode32b)) {
				throw new Fault("01");
			}
			return null;
		}
		// YD
		byte[] eidcode32 = appcodeCrypt(algor, key, r.field(), r.field(), false, r.field());
		return appcodeCrypt(algor, key, r.field(), r.field(), true, eidcode32);
	}

	/**
	 * XE：ONCE一次完成；INIT返回处理过程信息，UPDATE续算，FINAL取HMAC
	 */
	private static byte[] xe(Req r) {
		String step = r.str(1);
		if (EStepTag.ONCE.getIndex().equals(step) || EStepTag.INIT.getIndex().equals(step)) {
			String hashAlgor = r.str(1);
			String discAlgor = r.str(1);
			byte[] key = disperse(discAlgor, r.key(discAlgor), r.discFactor());
			Mac mac = mac(hashAlgor, key);
			if (EStepTag.ONCE.getIndex().equals(step)) {
				return mac.doFinal(r.field());
			}
			String processData = String.format("%016d", MAC_SEQ.incrementAndGet());
			MACS.put(processData, mac);
			return processData.getBytes();
		}
		if (EStepTag.UPDATE.getIndex().equals(step)) {
			byte[] data = r.field();
			byte[] processData = r.field();
			running(processData).update(data);
			return processData;
		}
		if (EStepTag.FINAL.getIndex().equals(step)) {
			byte[] processData = r.field();
			byte[] sign = running(processData).doFinal();
			MACS.remove(new String(processData));
			return sign;
		}
		throw new Fault("15");
	}

	private static Mac running(byte[] processData) {
		Mac mac = MACS.get(new String(processData));
		if (mac == null) {
			throw new Fault("15");
		}
		return mac;
	}

	private static Mac mac(String hashAlgor, byte[] key) {
		try {
			Mac mac;
			if (EHashAlgor.SGD_SM3.getIndex().equals(hashAlgor)) {
				mac = Mac.getInstance("HMACSM3", BC);
			} else if (EHashAlgor.SGD_SHA1.getIndex().equals(hashAlgor)) {
				mac = Mac.getInstance("HmacSHA1");
			} else if (EHashAlgor.SGD_SHA256.getIndex().equals(hashAlgor)) {
				mac = Mac.getInstance("HmacSHA256");
			} else if (EHashAlgor.SGD_MD5.getIndex().equals(hashAlgor)) {
				mac = Mac.getInstance("HmacMD5");
			} else {
				throw new Fault("05");
			}
			mac.init(new SecretKeySpec(key, "HMAC"));
			return mac;
		} catch (GeneralSecurityException e) {
			throw new Fault("05");
		}
	}

	/**
	 * regcode = E(disperse(K, halfXor(SM3(appid))), PBOC(appid(20)+appcode(16)))；
	 * 用其中的appcode分散K后，加密或解密eidcode32 / ET
	 */
	private static byte[] appcodeCrypt(String algor, byte[] key, byte[] appid, byte[] regcode, boolean encrypt, byte[] data) {
		byte[] plain = ecb(algor, disperse(algor, key, FuncUtil.sm3AndXor(appid)), false, regcode);
		if (plain.length < 36 || !Arrays.equals(Arrays.copyOf(plain, 20), appid)) {
			throw new Fault("07");
		}
		return ecb(algor, disperse(algor, key, Arrays.copyOfRange(plain, 20, 36)), encrypt, data);
	}

	/**
	 * derivedeidcode = vs(1) sid(4) E(disperse(K, halfXor(SM3(sid))), eidcode32(32) rev(4) timestamp(8) crc32(4))
	 * @return eidcode32 + rev，crc32不符时51
	 */
	private static byte[] derivedeidcode(String algor, byte[] key, byte[] derivedeidcode) {
		if (derivedeidcode.length != 53) {
			throw new Fault("15");
		}
		byte[] sid = Arrays.copyOfRange(derivedeidcode, 1, 5);
		byte[] plain = ecb(algor, disperse(algor, key, FuncUtil.sm3AndXor(sid)), false, Arrays.copyOfRange(derivedeidcode, 5, 53));
		CRC32 crc32 = new CRC32();
		crc32.update(derivedeidcode, 0, 5);
		crc32.update(plain, 0, 44);
		if ((int) crc32.getValue() != ByteBuffer.wrap(plain, 44, 4).getInt()) {
			throw new Fault("51");
		}
		return Arrays.copyOf(plain, 36);
	}

	/**
	 * 分散：因子每16字节一次，key = E(key, block)
	 */
	private static byte[] disperse(String algor, byte[] key, byte[] factor) {
		if (factor == null) {
			return key;
		}
		if (factor.length % 16 != 0) {
			throw new Fault("15");
		}
		for (int i = 0; i < factor.length; i += 16) {
			key = ecb(algor, key, true, Arrays.copyOfRange(factor, i, i + 16));
		}
		return key;
	}

	private static byte[] crypt(String algor, byte[] key, String cryptoTag, String paddingTag, byte[] data) {
		int block = ECryptoAlgor.CRYPTO_SM4.getIndex().equals(algor) ? 16 : 8;
		boolean pboc = CMDElements.PADDING_TAG_PBOC.equals(paddingTag) || CMDElements.PADDING_TAG_EID.equals(paddingTag);
		boolean pkcs = CMDElements.PADDING_TAG_PKCS.equals(paddingTag);
		if (!pboc && !pkcs && !CMDElements.PADDING_TAG_NO_PADDING.equals(paddingTag)) {
			throw new Fault("04");
		}
		if (CMDElements.CRYPTO_TAG_ENCRYPT.equals(cryptoTag)) {
			int n = block - data.length % block;
			if (pboc || pkcs) {
				data = Arrays.copyOf(data, data.length + n);
				Arrays.fill(data, data.length - n, data.length, pkcs ? (byte) n : 0);
				data[data.length - n] = pkcs ? (byte) n : (byte) 0x80;
			}
			return ecb(algor, key, true, data);
		}
		if (!CMDElements.CRYPTO_TAG_DECRYPT.equals(cryptoTag)) {
			throw new Fault("15");
		}
		byte[] plain = ecb(algor, key, false, data);
		int end = plain.length;
		if (pkcs) {
			int n = end == 0 ? 0 : plain[end - 1];
			if (n < 1 || n > block) {
				throw new Fault("15");
			}
			end -= n;
		} else if (pboc) {
			while (end > 0 && plain[end - 1] == 0) {
				end--;
			}
			if (end == 0 || plain[--end] != (byte) 0x80) {
				throw new Fault("15");
			}
		}
		return Arrays.copyOf(plain, end);
	}

	/**
	 * ECB运算：3为SM4；1为3DES（16字节密钥K1K2K1，8字节密钥即单DES）
	 */
	private static byte[] ecb(String algor, byte[] key, boolean encrypt, byte[] data) {
		if (ECryptoAlgor.CRYPTO_SM4.getIndex().equals(algor)) {
			if (data.length % 16 != 0) {
				throw new Fault("15");
			}
			SM4Engine sm4 = new SM4Engine();
			sm4.init(encrypt, new KeyParameter(key));
			byte[] out = new byte[data.length];
			for (int i = 0; i < data.length; i += 16) {
				sm4.processBlock(data, i, out, i);
			}
			return out;
		}
		if (ECryptoAlgor.CRYPTO_3DES.getIndex().equals(algor)) {
			if (data.length % 8 != 0) {
				throw new Fault("15");
			}
			byte[] k = new byte[24];
			for (int i = 0; i < k.length; i++) {
				k[i] = key[i % 16 % key.length];
			}
			try {
				Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
				des.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
				return des.doFinal(data);
			} catch (GeneralSecurityException e) {
				throw new Fault("15");
			}
		}
		throw new Fault("05");
	}

	/**
	 * 设备错误码（EDeviceRC）
	 */
	private static class Fault extends RuntimeException {
		final String code;

		Fault(String code) {
			this.code = code;
		}
	}

	/**
	 * 按cmd类的声明顺序读字段
	 */
	private static class Req {
		final byte[] b;
		int pos;

		Req(byte[] b, int pos) {
			this.b = b;
			this.pos = pos;
		}

		String str(int n) {
			return new String(bytes(n), StandardCharsets.ISO_8859_1);
		}

		byte[] bytes(int n) {
			if (n < 0 || pos + n > b.length) {
				throw new Fault("15");
			}
			pos += n;
			return Arrays.copyOfRange(b, pos - n, pos);
		}

		/** 4位长度 + 数据 */
		byte[] field() {
			return bytes(Integer.parseInt(str(4)));
		}

		/** 算法 + 模式（仅ECB） */
		String algor() {
			String algor = str(1);
			if (!ECryptoAlgorMode.ECB.getIndex().equals(str(1))) {
				throw new Fault("05");
			}
			return algor;
		}

		int times() {
			return Integer.parseInt(str(1));
		}

		/** 分散次数 [+ 长度 + 分散因子] */
		byte[] discFactor() {
			int times = times();
			return times == 0 ? null : checked(times, field());
		}

		/** 分散因子须为分散次数个16字节 */
		byte[] checked(int times, byte[] factor) {
			if (factor.length != times * 16) {
				throw new Fault("15");
			}
			return factor;
		}

		String keyType() {
			String type = str(3);
			for (EKeyType t : EKeyType.values()) {
				if (t.getIndex().equals(type)) {
					return type;
				}
			}
			throw new Fault("28");
		}

		/** 密钥类型 + 密钥 */
		byte[] key(String algor) {
			keyType();
			return rawKey(algor);
		}

		/** K+3位十六进制根密钥索引；X+32位十六进制或16位十六进制为LMK下的密钥密文 */
		byte[] rawKey(String algor) {
			if (pos < b.length && b[pos] == 'K') {
				int index = Integer.parseInt(str(4).substring(1), 16);
				if (index < 1 || index >= ROOT.length) {
					throw new Fault("21");
				}
				return ROOT[index];
			}
			String hex = pos < b.length && b[pos] == 'X' ? str(33).substring(1) : str(16);
			if (!FuncUtil.isHexStr(hex)) {
				throw new Fault("15");
			}
			return ecb(algor, LMK, false, Bytes.hexStr2ByteArr(hex));
		}
	}
}
